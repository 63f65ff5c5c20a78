/*
 * Reads the data of an export report from T: timestamp, test flag, software reference, user name,
 * Pruefnummer and the DatenbereichEinschraenkung set.
 */
package lorlaVik.additional;

import container.DatenbereichEinschraenkung;

import lorlaVik.BaseInterface;

import java.util.Date;
import java.util.Set;

public interface ConvertReportExport<T> extends BaseInterface<T>
{
    Date convertZeitstemple(final T sourceObject);
    /**
     * A primitive boolean, so an implementation cannot report it as unknown.
     */
    boolean convertIstTestExport(final T sourceObject);
    String convertExportierendeSoftwareRef(final T sourceObject);
    String convertNameBenutzer(final T sourceObject);
    String convertPruefnummer(final T sourceObject);
    Set<DatenbereichEinschraenkung> convertDatenbereich(final T sourceObject);
}
