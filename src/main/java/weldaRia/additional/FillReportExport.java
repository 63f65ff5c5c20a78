/*
 * Builds a FHIR AuditEvent that records an export, using a typed converter over the information
 * object. convertAll fills the one AuditEvent held by each instance in a fixed order: type,
 * recorded time, purpose, two agents, source and entities. The base WeldaRia flow then adds id,
 * meta and narrative. Timestamp, software reference, user name and Pruefnummer are required, and
 * any missing one aborts with a RuntimeException while keeping the fields already set.
 */
package weldaRia.additional;

import container.DatenbereichEinschraenkung;

import weldaRia.WeldaRia;

import lorlaVik.additional.ConvertReportExport;

import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.AuditEvent;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Befuellen des Ressource ReportExport
 *
 */
public class FillReportExport<T> extends WeldaRia<T>
{
  /**
   * Ergebnis des Mappings
   */
  private AuditEvent auditEvent = new AuditEvent();
  /**
   * Holds the same object as the base converter, typed for the export-specific calls.
   */
  private ConvertReportExport<T> converter;

  /**
   * Attributes
   */
  private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Report_Export|1.2.0";
  private static final Logger LOG = LoggerFactory.getLogger(FillReportExport.class);

  public FillReportExport(final T informationContainingObject,
                          final ConvertReportExport<T> converter)
  {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public Long getBundleId()
  {
    return 1L;
  }

  @Override
  public String getResourceProfile()
  {
    return PROFILE;
  }

  @Override
  public AuditEvent convertAll()
  {
    convertContained();
    convertType();
    convertRecorded();
    convertPurposeOfEvent();
    convertAgent();
    convertSource();
    convertEntity();
    // When convertAll runs inside convertAllIncludingIdAndMeta, the base field res is still unset
    // here, so this call adds no text; the base call that follows id and meta fills the narrative.
    convertAdditional();
    return this.auditEvent;
  }

  /**
   * Befuelle das contained Element
   */
  private void convertContained()
  {

  }

  /**
   * Setze den Typ auf extract
   */
  private void convertType()
  {
    // A single coding from the lifecycle code system, fixed to extract for every export regardless
    // of input.
    this.auditEvent.setType(prepareCoding("http://terminology.hl7.org/CodeSystem/iso-21089-lifecycle", "extract"));
  }

  /**
   * Befuelle den Zeitstempel
   */
  private void convertRecorded()
  {
    Date date = converter.convertZeitstemple(informationContainingObject);
    if (isNullOrEmpty(date))
    {
      LOG.error("Zeitstemple zum Import wird verlangt");
      throw new RuntimeException();
    }
    this.auditEvent.setRecorded(date);
  }

  /**
   * Befuelle Purpose of Event
   */
  private void convertPurposeOfEvent()
  {
    boolean bool = converter.convertIstTestExport(informationContainingObject);
    // Example: a test export gets purpose code HTEST and any other export gets RECORDMGT, both
    // from the v3 ActReason system; exactly one purpose is added per run.
    if (bool)
    {
      this.auditEvent.addPurposeOfEvent(
          prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v3-ActReason", "HTEST"));
    } else
    {
      this.auditEvent.addPurposeOfEvent(
          prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v3-ActReason", "RECORDMGT"));
    }
  }

  /**
   * Befuelle Agent
   */
  private void convertAgent()
  {
    // The call order fixes agent positions: the software reference becomes agent 0 and the user
    // becomes agent 1, and both are flagged as requestor.
    convertExportSoftware();
    convertExportBenutzer();
  }

  /**
   * Pflege {@link AuditEvent#agent} mit der Referenz auf die exportierende Software.
   */
  private void convertExportSoftware()
  {
    String ref = converter.convertExportierendeSoftwareRef(informationContainingObject);
    if (isNullOrEmpty(ref))
    {
      LOG.error("Referenz zu Profil der exportierenden Software wird ben\u00f6tigt");
      throw new RuntimeException();
    }
    AuditEvent.AuditEventAgentComponent aeac = this.auditEvent.addAgent();
    aeac.setWho(new Reference().setReference(ref));
    aeac.setRequestor(true);
  }

  /**
   * Pflege {@link AuditEvent#agent} mit dem Benutzernamen des Benutzers, welcher den Export veranlasst.
   */
  private void convertExportBenutzer()
  {
    String name = converter.convertNameBenutzer(informationContainingObject);
    if (isNullOrEmpty(name))
    {
      LOG.error("Name des Benutzers, welcher den Export veranlasst, wird ben\u00f6tigt");
      throw new RuntimeException();
    }
    AuditEvent.AuditEventAgentComponent aeac = this.auditEvent.addAgent();
    // This agent carries only a name, with no who reference, unlike the software agent.
    aeac.setName(name);
    aeac.setRequestor(true);
  }

  /**
   * Pflege Source mit der Pr\u00fcfnummer \u2192 Beobachter
   */
  private void convertSource()
  {
    String pruefnummer = converter.convertPruefnummer(informationContainingObject);
    if (isNullOrEmpty(pruefnummer))
    {
      LOG.error("Pruefnummer wird ben\u00f6tigt");
      throw new RuntimeException();
    }
    AuditEvent.AuditEventSourceComponent aesc = new AuditEvent.AuditEventSourceComponent();
    // The observer is referenced by identifier rather than by resource URL: the system is the KBV
    // Pruefnummer naming system and the value is the converter's string.
    aesc.setObserver(new Reference().setIdentifier(
        prepareIdentifier("https://fhir.kbv.de/NamingSystem/KBV_NS_FOR_Pruefnummer", pruefnummer)));
    this.auditEvent.setSource(aesc);
  }

  /**
   * Pflege {@link AuditEvent#entity} mit den Einschraenkungen des Datenbereichs.
   */
  private void convertEntity()
  {
    Set<DatenbereichEinschraenkung> set = converter.convertDatenbereich(informationContainingObject);
    // A null or empty set adds no entity; otherwise each element contributes one entity, in the
    // set's iteration order.
    if (!isNullOrEmpty(set))
    {
      for (DatenbereichEinschraenkung datenbereichEinschraenkung : set)
      {
        this.auditEvent.addEntity(datenbereichEinschraenkung.obtainEntity());
      }
    }
  }

}
