/*
 * Builds a FHIR AuditEvent that records an import, using a typed converter over the information
 * object. convertAll fills the one AuditEvent held by each instance in a fixed order: type,
 * recorded time, two agents, source, a report-export entity and extensions. The base WeldaRia flow
 * then adds id, meta and narrative. Timestamp, software reference, user name, Pruefnummer and
 * export reference are required, and any missing one aborts with a RuntimeException while keeping
 * the earlier fields.
 */
package weldaRia.additional;

import container.NichtImportierbareInhalte;

import weldaRia.WeldaRia;

import lorlaVik.additional.ConvertReportImport;

import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.AuditEvent;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Befuellen des Ressource ReportImport
 *
 */
public class FillReportImport<T> extends WeldaRia<T>
{
  /**
   * Ergebnis des Mappings
   */
  private AuditEvent auditEvent = new AuditEvent();
  /**
   * Holds the same object as the base converter, typed for the import-specific calls.
   */
  private ConvertReportImport<T> converter;

  /**
   * Attributes
   */
  private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Report_Import|1.2.0";
  private static final Logger LOG = LoggerFactory.getLogger(FillReportImport.class);

  public FillReportImport(final T informationContainingObject,
                          final ConvertReportImport<T> converter)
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
    convertAgent();
    convertSource();
    convertEntity();
    convertExtension();
    // When run from convertAllIncludingIdAndMeta, the base field res is not yet assigned here, so
    // this call adds no text; the narrative is filled by the base call made after id and meta.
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
   * Setze den Typ auf receive
   */
  private void convertType()
  {
    // A single coding from the lifecycle code system, fixed to receive for every import.
    this.auditEvent.setType(prepareCoding("http://terminology.hl7.org/CodeSystem/iso-21089-lifecycle", "receive"));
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
   * Befuelle Agent
   */
  private void convertAgent()
  {
    convertImportSoftware();
    // The call order fixes agent positions: the importing software becomes agent 0 and the user
    // becomes agent 1, and both are flagged as requestor.
    convertImportBenutzer();
  }

  /**
   * Pflege {@link AuditEvent#agent} mit der Referenz auf die importierende Software.
   */
  private void convertImportSoftware()
  {
    String ref = converter.convertImportierendeSoftwareRef(informationContainingObject);
    if (isNullOrEmpty(ref))
    {
      LOG.error("Referenz zu Profil der importierenden Software wird ben\u00f6tigt");
      throw new RuntimeException();
    }
    AuditEvent.AuditEventAgentComponent aeac = this.auditEvent.addAgent();
    aeac.setWho(new Reference().setReference(ref));
    aeac.setRequestor(true);
  }

  /**
   * Pflege {@link AuditEvent#agent} mit dem Benutzernamen des Benutzers, welcher den Import veranlasst.
   */
  private void convertImportBenutzer()
  {
    String name = converter.convertNameBenutzer(informationContainingObject);
    if (isNullOrEmpty(name))
    {
      LOG.error("Name des Benutzers, welcher den Import veranlasst, wird ben\u00f6tigt");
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
    // The observer is referenced by identifier, with the KBV Pruefnummer naming system as system
    // and the converter's string as value, rather than by resource URL.
    aesc.setObserver(new Reference().setIdentifier(
        prepareIdentifier("https://fhir.kbv.de/NamingSystem/KBV_NS_FOR_Pruefnummer", pruefnummer)));
    this.auditEvent.setSource(aesc);
  }

  /**
   * Pflege {@link AuditEvent#entity} mit der Referenz auf den Report Export.
   */
  private void convertEntity()
  {
    String ref = converter.convertReportExportRef(informationContainingObject);
    if (isNullOrEmpty(ref))
    {
      LOG.error("Referenz zu Report Export wird ben\u00f6tigt");
      throw new RuntimeException();
    }
    // Adds exactly one entity, whose what points to the Report Export through the reference string
    // the converter supplies, used as given.
    this.auditEvent.addEntity(new AuditEvent.AuditEventEntityComponent().setWhat(new Reference().setReference(ref)));
  }

  /**
   * Pflege {@link AuditEvent#extension} mit den Inhalten, die nicht importiert werden konnten.
   */
  private void convertExtension()
  {
    Set<NichtImportierbareInhalte> set = converter.convertNichtImportierbareInhalte(informationContainingObject);
    // A null or empty set adds no extension; otherwise each element adds one extension, in the
    // set's iteration order.
    if (!isNullOrEmpty(set))
    {
      for (NichtImportierbareInhalte inhalt : set)
      {
        this.auditEvent.addExtension(inhalt.obtainExtension());
      }
    }
  }

}
