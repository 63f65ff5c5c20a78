/*
 * Describes a restriction on a data area as an AuditEvent entity. The entity name is the code of
 * the data area, and two details follow in a fixed order: the parameter code under the type
 * "Datenbereich_Einschraenkung", then the free-text explanation under
 * "Einschraenkung_erlaeuterung".
 */
package container;

import codeSystem.Datenbereich;
import codeSystem.Datenbereichparameter;

import org.hl7.fhir.r4.model.AuditEvent;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

public class DatenbereichEinschraenkung extends HapiMethods
{
    private static final Logger LOG = LoggerFactory.getLogger(DatenbereichEinschraenkung.class);

    private Datenbereich bezeichnung;
    private Datenbereichparameter parameter;
    private String einschraenkung;
    
    public DatenbereichEinschraenkung(Datenbereich bezeichnung, Datenbereichparameter parameter, String einschraenkung)
    {
        this.bezeichnung = bezeichnung;
        this.parameter = parameter;
        this.einschraenkung = einschraenkung;
    }

    public Datenbereich getBezeichnung()
    {
        return bezeichnung;
    }

    public void setBezeichnung(Datenbereich bezeichnung)
    {
        this.bezeichnung = bezeichnung;
    }

    public Datenbereichparameter getParameter()
    {
        return parameter;
    }

    public void setParameter(Datenbereichparameter parameter)
    {
        this.parameter = parameter;
    }

    public String getEinschraenkung()
    {
        return einschraenkung;
    }

    public void setEinschraenkung(String einschraenkung)
    {
        this.einschraenkung = einschraenkung;
    }

    /**
     * All three fields are required. If any of them is null or empty, the three values are logged
     * and a RuntimeException is thrown, so no partial entity is produced.
     */
    public AuditEvent.AuditEventEntityComponent obtainEntity()
    {
        if (isNullOrEmpty(bezeichnung) || isNullOrEmpty(einschraenkung) || isNullOrEmpty(parameter))
        {
            LOG.error("Jede Detail Komponente benoetigt eine Bezeichnung ({}) parameter ({}) und Einschraenkung ({})",
                      bezeichnung, parameter, einschraenkung);
            throw new RuntimeException();
        }
        AuditEvent.AuditEventEntityComponent aeec = new AuditEvent.AuditEventEntityComponent();

        // Only the code of the data area is used, not its display text.
        aeec.setName(bezeichnung.getCode());
        
        AuditEvent.AuditEventEntityDetailComponent aeedc = aeec.addDetail();
        aeedc.setType("Datenbereich_Einschraenkung");
        // The parameter is likewise written as its code, wrapped in a StringType.
        aeedc.setValue(new StringType(parameter.getCode()));

        AuditEvent.AuditEventEntityDetailComponent aeedc2 = aeec.addDetail();
        aeedc2.setType("Einschraenkung_erlaeuterung");
        aeedc2.setValue(new StringType(einschraenkung));
        
        return aeec;
    }
}
