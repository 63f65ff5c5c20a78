/*
 * Builds a DSTU3 DocumentReference for the VoS profile from a source object, and all document data
 * is read through a ConvertAnlage converter. Unlike the R4 fill classes, it extends no common
 * base: it keeps its own source object, its own isNullOrEmpty, and its own errors and informations
 * lists. convertForVoS declares the profile, runs one step per element against the shared dr
 * field, and returns that field. Missing optional ids leave their element out, and a missing
 * document type is recorded in errors instead of being thrown.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertAnlage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.dstu3.model.Reference;

public class FillDokument<T>
{
  /**
   * This is the resource being filled, and convertForVoS returns this same instance, so one
   * FillDokument produces one document.
   */
  private org.hl7.fhir.dstu3.model.DocumentReference dr = new org.hl7.fhir.dstu3.model.DocumentReference();
  private ConvertAnlage<T> converter;
  private T informationContainingObject;

  private List<String> informations = new ArrayList<>();
  /**
   * Collects conversion problems instead of throwing. Among the shown steps, only a missing
   * document type adds an entry, so callers read this list after convertForVoS.
   */
  private List<String> errors = new ArrayList<>();

  public List<String> getErrors()
  {
    return errors;
  }

  public List<String> getInformations()
  {
    return informations;
  }

  public FillDokument(T informationContainingObject, ConvertAnlage<T> converter)
  {
    this.informationContainingObject = informationContainingObject;
    this.converter = converter;
  }

  public org.hl7.fhir.dstu3.model.DocumentReference convertForVoS()
  {
    // The profile is declared in the resource's meta before any field is filled.
    dr.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_DokuRef|1.10.010");

    convertId();
    convertMasterIdentifier();
    convertIdentifier();
    convertStatus();
    convertType();
    convertSubject();
    convertDate();
    convertAuthor();
    convertCustodian();
    convertRelatesTo();
    convertContent();
    convertContext();
    return dr;
  }

  private void convertId()
  {
    dr.setId(converter.convertId(informationContainingObject));
  }

  private void convertMasterIdentifier()
  {
    String id = converter.convertMasterVersionSpecificIdentifier(informationContainingObject);

    String system = converter.convertMasterVersionSpecificSystem(informationContainingObject);
    // Nothing is set unless an id is present, so the system is never written on its own. Because
    // isNullOrEmpty treats "0" as empty, an id of "0" also leaves masterIdentifier unset.
    if (isNullOrEmpty(id))
    {
      return;
    }

    org.hl7.fhir.dstu3.model.Identifier identifer = new org.hl7.fhir.dstu3.model.Identifier();
    identifer.setSystem(system);
    identifer.setValue(id);

    dr.setMasterIdentifier(identifer);
  }


  private void convertIdentifier()
  {

    // This is the same converter id that convertId sets as the resource id, so both carry one
    // value.
    String id = converter.convertId(informationContainingObject);
    org.hl7.fhir.dstu3.model.Identifier identifier = new org.hl7.fhir.dstu3.model.Identifier();

    // The server address is concatenated directly with no slash added, so it has to end in one for
    // the system to end in /DocumentReference.
    String systemNameDokumentenReferenz = "http://" + converter.getServeradresse() +  "DocumentReference";
    identifier.setSystem(systemNameDokumentenReferenz);
    identifier.setValue(id);

    dr.addIdentifier(identifier);
  }

  private void convertStatus()
  {
    dr.setStatus(org.hl7.fhir.dstu3.model.Enumerations.DocumentReferenceStatus.CURRENT);
  }

  private void convertType()
  {
    String type = converter.convertAnlagetyp(informationContainingObject);
    if (!isNullOrEmpty(type))
    {
      // The Anlagetyp code goes into the first coding of type, and getCodingFirstRep creates that
      // coding if none exists yet.
      dr.getType().getCodingFirstRep().setSystem("https" + "://fhir.kbv.de/CodeSystem/74_CS_VoS_DokumentTyp").setCode(type);
    }
    else
    {
      // A missing type does not stop conversion: the document is still returned, and the message
      // stays in errors.
      errors.add("Kein Dokumenttyp bekannt");
    }

  }

  private void convertSubject()
  {
    Long id = converter.convertPatientId(informationContainingObject);
    Reference referenzPatient = new org.hl7.fhir.dstu3.model.Reference();
    referenzPatient.setReference("Patient/" + String.valueOf(id));

    dr.setSubject(referenzPatient);
  }

  private void convertDate()
  {
    Date date = converter.convertErstelldatum(informationContainingObject);
    // Without a creation date the current time is used, so created is always set, while indexed
    // always holds the time of conversion.
    if (date == null)
    {
      date = new Date();
    }
    dr.setCreated(date);

    dr.setIndexed(new Date());
  }

  private void convertAuthor()
  {
    String behId = converter.convertBehandlerId(informationContainingObject);
    // Adds up to two authors, the practitioner before the device. Each is tagged in its identifier
    // type with the author-type code Behandelnder or System.
    if (!isNullOrEmpty(behId))
    {
      org.hl7.fhir.dstu3.model.Reference r = new org.hl7.fhir.dstu3.model.Reference();
      r.setReference("Practitioner/" + String.valueOf(behId));

      r.getIdentifier().getType().getCodingFirstRep().setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_AuthorTyp").setCode("Behandelnder");
      dr.addAuthor(r);
    }

    String sysId = converter.convertSystemId(informationContainingObject);
    if (!isNullOrEmpty(sysId))
    {
      org.hl7.fhir.dstu3.model.Reference r = new org.hl7.fhir.dstu3.model.Reference();
      r.setReference("Device/" + String.valueOf(sysId));

      r.getIdentifier().getType().getCodingFirstRep().setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_AuthorTyp").setCode("System");

      dr.addAuthor(r);
    }
  }

  private void convertCustodian()
  {
    String betId = converter.convertBetriebsstaetteId(informationContainingObject);
    // The custodian is set only for a Betriebsstaette id that is present, which also excludes "0".
    if (!isNullOrEmpty(betId))
    {
      org.hl7.fhir.dstu3.model.Reference r = new org.hl7.fhir.dstu3.model.Reference();
      r.setReference("Organization/" + String.valueOf(betId));

      dr.setCustodian(r);
    }

  }

  private void convertRelatesTo()
  {
  }

  private void convertContent()
  {
    // Content type and data go onto the attachment of the first content entry, which
    // getContentFirstRep creates when the list is empty.
    dr.getContentFirstRep().getAttachment().setContentType(converter.convertContentType(informationContainingObject))
        .setData(converter.convertContentData(informationContainingObject));
  }

  private void convertContext()
  {
    String rezId = converter.convertRezeptId(informationContainingObject);
    // A prescription id that is present becomes the first related reference of the context.
    if (!isNullOrEmpty(rezId))
    {
      org.hl7.fhir.dstu3.model.Reference r = new org.hl7.fhir.dstu3.model.Reference();
      r.setReference("MedicationRequest/" + String.valueOf(rezId));

      dr.getContext().getRelatedFirstRep().setRef(r);
    }
  }

  /**
   * Treats null, "" and exactly "0" as empty. "0" gives true, while "00" or "10" give false,
   * because contentEquals compares the whole string.
   */
  public static boolean isNullOrEmpty(String string)
  {
    if (string == null || string.isEmpty() || string.contentEquals("0"))
    {
      return true;
    }
    return false;
  }
}
