/*
 * Reads the data of an import report from T: timestamp, software reference, user name,
 * Pruefnummer, export report reference and the set of NichtImportierbareInhalte.
 */
package lorlaVik.additional;

import container.NichtImportierbareInhalte;

import lorlaVik.BaseInterface;

import java.util.Date;
import java.util.Set;

public interface ConvertReportImport<T> extends BaseInterface<T>
{
    Date convertZeitstemple(final T sourceObject);
    String convertImportierendeSoftwareRef(final T sourceObject);
    String convertNameBenutzer(final T sourceObject);
    String convertPruefnummer(final T sourceObject);
    /**
     * Links this import report to an export report by reference string.
     */
    String convertReportExportRef(final T sourceObject);
    Set<NichtImportierbareInhalte> convertNichtImportierbareInhalte(final T sourceObject);
}
