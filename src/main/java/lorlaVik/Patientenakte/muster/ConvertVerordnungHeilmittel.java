/*
 * Reads a Heilmittel ServiceRequest from T: name, authoredOn date, ICD-10-GM code set, a reason,
 * one diagnosis reference and explanation lines. convertBegegnungId comes from the base interface.
 */
package lorlaVik.Patientenakte.muster;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ConvertVerordnungHeilmittel<T> extends ServiceRequestBaseInterface<T> {
    String convertBezeichnung(T heilmittel);

    Date convertAuthoredOn(T heilmittel);

    Set<String> convertIcd10gm(T heilmittel);

    String convertGrund(T heilmittel);

    String convertDiagnoseRef(T heilmittel);

    List<String> convertErlaeuterung(T heilmittel);
}
