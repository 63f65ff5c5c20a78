/*
 * Reads from T the data of one Arbeitsunfaehigkeit ServiceRequest: its
 * VerordnungArbeitsunfaehigkeitAuArt; start, end, issue and Feststell dates; an ICD-10-GM code
 * set; a reason; and text lines.
 */
package lorlaVik.Patientenakte.muster;

import codeSystem.VerordnungArbeitsunfaehigkeitAuArt;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ConvertVerordnungArbeitsunfaehigkeit<T> extends ServiceRequestBaseInterface<T> {
    VerordnungArbeitsunfaehigkeitAuArt convertArt(T au);

    Date convertStart(T au);

    Date convertEnde(T au);

    Date convertAusstellungsdatum(T au);

    Set<String> convertIcd10gm(T au);

    String convertGrund(T au);

    List<String> convertText(T au);

    Date convertFeststelldatum(T au);
}
