/*
 * Reads a Hilfsmittel ServiceRequest from T: issue date, id, name, product number, Hilfsmittelart,
 * ICD-10-GM codes, reasons, one diagnosis id and explanation lines.
 */
package lorlaVik.Patientenakte.muster;

import codeSystem.Hilfsmittelart;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ConvertVerordnungHilfsmittel<T> extends ServiceRequestBaseInterface<T> {
    Date convertAusstellungsdatum(T mittel);

    String convertHilfsmittelId(T mittel);

    String convertHilfsmittelName(T mittel);

    String convertProduktnummer(T mittel);

    Hilfsmittelart convertHilfsmittelart(T mittel);

    Set<String> convertIcd10gm(T mittel);

    /**
     * Grund is a List here, while the Heilmittel converter returns a single String.
     */
    List<String> convertGrund(T mittel);

    String convertDiagnoseId(T mittel);

    List<String> convertErlaeuterung(T mittel);
}
