/*
 * Builds a DSTU3 Composition for VoS whose single section lists references to resources built
 * elsewhere, asking a converter for each resource ID from the four opaque objects held here. The
 * constructor stores those objects and the converter, records the call context as a coded
 * extension on the subject and sets the ID. convertForVoS then sets profile, status, fixed type,
 * current date, authors, title, custodian and section, in that order. A missing ID skips its part;
 * for user, system, site, treating practitioner and patient a German note goes into informations
 * instead.
 */
package weldaRia.additional;

import lorlaVik.additional.ConvertVoSComposition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.Composition;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.Reference;

/**
 * The four type parameters are never inspected in this class; their values are only handed to the
 * converter, which has to know their real types.
 */
public class FillVoSComposition<Besuch, Betriebsstaette, Nutzer, Patient> {

  /** Composition für VoS, die danach befüllt wird */
  private Composition compositionDstu3 = new Composition();

  /** VoS Objekte oder informations, die von dieser Klasse benötigt werden */
  private Nutzer tomedoAnwender;

  private Nutzer tomedoBehandelnder;
  private Besuch tomedoBesuch;
  private Betriebsstaette tomedoBetriebsstaette;
  private Patient tomedoPatient;

  /** informations and error konto die von dieser Klasse geschrieben werden können */
  private List<String> informations = new ArrayList<>();

  private List<String> errors = new ArrayList<>();

  public List<String> getErrors() {
    return errors;
  }

  public List<String> getInformations() {
    return informations;
  }

  private ConvertVoSComposition<Besuch, Betriebsstaette, Nutzer, Patient> converter;

  /**
   * The aufrufcontext string becomes the code of a Coding in the call-context code system, and id
   * becomes the Composition's logical ID.
   */
  public FillVoSComposition(
      Nutzer Anwender,
      Nutzer Behandelnder,
      Besuch Besuch,
      Betriebsstaette Betriebsstaette,
      Patient Patient,
      ConvertVoSComposition<Besuch, Betriebsstaette, Nutzer, Patient> converter,
      String aufrufcontext,
      String id) {
    tomedoAnwender = Anwender;
    tomedoBehandelnder = Behandelnder;
    tomedoBesuch = Besuch;
    tomedoBetriebsstaette = Betriebsstaette;
    tomedoPatient = Patient;
    this.converter = converter;

    // Aufrufcontext in extension speichern
    Extension aufrufcontextExtension = new Extension();
    CodeableConcept cc = new CodeableConcept();
    Coding cd = new Coding();
    cd.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_AufrufKontext");
    cd.setCode(aufrufcontext);
    aufrufcontextExtension.setUrl(
        "https://fhir.kbv.de/StructureDefinition/74_EX_VoS_AufrufKontext");
    cc.addCoding(cd);
    aufrufcontextExtension.setValue(cc);
    // subject muss gesetzt werden, damit extension mit rein soll
    compositionDstu3.getSubject().addExtension(aufrufcontextExtension);
    compositionDstu3.getSubject().setDisplay("Aufrufkontext");

    compositionDstu3.setId(id);
  }

  /**
   * Each call adds to the lists of the same Composition, so a second call repeats the profile, the
   * authors and the section while the date is reset.
   */
  public Composition convertForVoS() {
    // Profil wird ausgewählt
    compositionDstu3
        .getMeta()
        .addProfile(
            "https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Composition|1.10.010");

    convertStatus();
    convertType();
    convertDate();
    convertAuthor();
    convertTitle();

    convertCustodian();
    convertSection();

    return compositionDstu3;
  }

  private void convertStatus() {
    String status =
        converter.convertStatus(
            tomedoAnwender, tomedoBehandelnder, tomedoBesuch, tomedoBetriebsstaette, tomedoPatient);
    // Null or empty leaves the Composition without status; any other string must be a valid
    // CompositionStatus code such as "final", as fromCode throws on unknown codes.
    if (notNullOrEmpty(status)) {
      compositionDstu3.setStatus(Composition.CompositionStatus.fromCode(status));
    }
  }

  private void convertType() {
    // das ist immer fest: LOINC 11503-0
    Coding cd = new Coding();
    cd.setSystem("http://loinc.org");
    cd.setCode("11503-0");
    compositionDstu3.getType().addCoding(cd);
  }

  private void convertDate() {
    // Taken when convertForVoS runs, not when the object is built.
    compositionDstu3.setDate(new Date());
  }

  /**
   * Adds up to two authors, user first and then system, each tagged by an identifier type coding
   * with code Anwender or System. Only null counts as absent here, unlike in the section, so an
   * empty ID still gives a reference such as "Practitioner/-1". The converter is asked twice per
   * ID, once to test and once to use.
   */
  private void convertAuthor() {
    if (converter.convertIdAnwender(tomedoAnwender) != null) {
      String anwenderId = converter.convertIdAnwender(tomedoAnwender);
      Reference anwender = new Reference();
      // The "-1" suffix keeps the user's Practitioner apart from the treating one, which gets
      // "-2": with ID "42" the author is Practitioner/42-1 and the section entry
      // Practitioner/42-2.
      anwender.setReference("Practitioner/" + anwenderId + "-1");
      anwender
          .getIdentifier()
          .getType()
          .getCodingFirstRep()
          .setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_AuthorTyp")
          .setCode("Anwender");
      compositionDstu3.addAuthor(anwender);
    } else {
      informations.add("Kein Anwender übergeben");
    }
    if (converter.convertIdSystem() != null) {
      String systemId = converter.convertIdSystem();
      Reference system = new Reference();
      system.setReference("Device/" + systemId);
      system.getIdentifier()
          .getType()
          .getCodingFirstRep()
          .setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_AuthorTyp")
          .setCode("System");
      compositionDstu3.addAuthor(system);
    } else {
      informations.add("Kein System übergeben");
    }
  }

  /**
   * Titel für das compostion ist nicht vorgegeben daher wird hier "Verordnungsdaten" eingesetzt
   */
  private void convertTitle() {
    compositionDstu3.setTitle("Verordnungsdaten");
  }

  private void convertCustodian() {
    // The site becomes the custodian as an Organization reference; a null ID leaves custodian
    // unset and adds a note.
    if (converter.convertIdBetriebsstaette(tomedoBetriebsstaette) != null) {
      String betriebsstaetteId = converter.convertIdBetriebsstaette(tomedoBetriebsstaette);
      Reference betriebsstaette = new Reference();
      betriebsstaette.setReference("Organization/" + betriebsstaetteId);
      compositionDstu3.setCustodian(betriebsstaette);
    } else {
      informations.add("Keine Betrriebsstätte übergeben");
    }
  }

  /**
   * Entries go into one section in fixed order: allergy, treating practitioner, role, diagnoses,
   * coverage, observations, patient, medications, statements, requests. A null or empty ID or list
   * skips its entries; only a missing practitioner or patient adds a note.
   */
  private void convertSection() {
    Composition.SectionComponent section = new Composition.SectionComponent();

    // Allergien des Patienten BL
    String allergieId = converter.convertIdAllergy(tomedoPatient);
    if (notNullOrEmpty(allergieId)) {
      Reference allergie = new Reference();
      allergie.setReference("AllergyIntolerance/" + allergieId);
      section.addEntry(allergie);
    }

    // Verordnender Arzt BL und VA
    String behandelnderId = converter.convertIdBehandelnder(tomedoBehandelnder);
    if (notNullOrEmpty(behandelnderId)) {
      Reference behandelnder = new Reference();
      behandelnder.setReference("Practitioner/" + behandelnderId + "-2");
      section.addEntry(behandelnder);
    } else {
      informations.add("kein Behanddler übergeben");
    }

    // PractitionerRole
    String behandelnderRolleId = converter.convertIdBehandelnderRolle(tomedoBehandelnder);
    if (notNullOrEmpty(behandelnderRolleId)) {
      Reference behandelnderRolle = new Reference();
      behandelnderRolle.setReference("PractitionerRole/" + behandelnderRolleId);
      section.addEntry(behandelnderRolle);
    }

    // Diagnosen BL und VA
    List<String> diagnosenId = converter.convertIdDiagnosen(tomedoPatient);
    if (notNullOrEmpty(diagnosenId)) {
      // Each ID becomes its own Condition reference in list order; duplicates are kept.
      for (String id : diagnosenId) {
        Reference diagnose = new Reference();
        diagnose.setReference("Condition/" + id);
        section.addEntry(diagnose);
      }
    }

    // Kostenträger des Pattient BL und VA
    String kostentraegerId = converter.convertIdKostentraeger(tomedoPatient, tomedoBesuch);
    if (notNullOrEmpty(kostentraegerId)) {
      Reference kostentraeger = new Reference();
      kostentraeger.setReference("Coverage/" + kostentraegerId);
      section.addEntry(kostentraeger);
    }

    // Observation VA
    // Gewicht Größe Kreatininwert Schwanger Stillend
    String observationId = converter.convertIdObservations(tomedoPatient);
    // All observations share one base ID and differ by suffix: weight -1, height -2, creatinine
    // -3, pregnant -4, breastfeeding -5. With base "7" and only the weight and pregnancy flags
    // true, the entries are Observation/7-1 and Observation/7-4. A null or empty base means no
    // flag is asked for.
    if (notNullOrEmpty(observationId)) {
      if (converter.convertObservationGewicht(tomedoPatient)) {
        Reference obsGewicht = new Reference();
        obsGewicht.setReference("Observation/" + observationId + "-1");
        section.addEntry(obsGewicht);
      }
      if (converter.convertObservationKoerpergoesse(tomedoPatient)) {
        Reference obsKoerpergroese = new Reference();
        obsKoerpergroese.setReference("Observation/" + observationId + "-2");
        section.addEntry(obsKoerpergroese);
      }
      if (converter.convertObservationKreatininwert(tomedoPatient)) {
        Reference obsKreatininwert = new Reference();
        obsKreatininwert.setReference("Observation/" + observationId + "-3");
        section.addEntry(obsKreatininwert);
      }
      if (converter.convertObservationSchwanger(tomedoPatient)) {
        Reference obsSchwanger = new Reference();
        obsSchwanger.setReference("Observation/" + observationId + "-4");
        section.addEntry(obsSchwanger);
      }
      if (converter.convertObservationStillend(tomedoPatient)) {
        Reference obsStillend = new Reference();
        obsStillend.setReference("Observation/" + observationId + "-5");
        section.addEntry(obsStillend);
      }
    }

    // Patient BL und VA
    String patientId = converter.convertIdPatient(tomedoPatient);
    if (notNullOrEmpty(patientId)) {
      Reference patient = new Reference();
      patient.setReference("Patient/" + patientId);
      section.addEntry(patient);
    } else {
      informations.add("kein Patient übergeben");
    }

    // Medication VA
    List<String> medikamenteId = converter.convertIdMedikamente(tomedoPatient);
    if (notNullOrEmpty(medikamenteId)) {
      for (String id : medikamenteId) {
        Reference medikament = new Reference();
        medikament.setReference("Medication/" + id);
        section.addEntry(medikament);
      }
    }

    // Medikation Signatur bzw das MedicationStatement
    List<String> dosierungId = converter.convertIdDosierung(tomedoPatient);
    if (notNullOrEmpty(dosierungId)) {
      for (String id : dosierungId) {
        Reference dosierung = new Reference();
        dosierung.setReference("MedicationStatement/" + id);
        section.addEntry(dosierung);
      }
    }

    // Rezept und Verordnung VA
    List<String> rezeptId = converter.convertIdRezepte(tomedoPatient);
    if (notNullOrEmpty(rezeptId)) {
      for (String id : rezeptId) {
        Reference rezept = new Reference();
        rezept.setReference("MedicationRequest/" + id);
        section.addEntry(rezept);
      }
    }

    // Added even with no entries, so each call adds exactly one section.
    compositionDstu3.addSection(section);
  }

  /**
   * String and list overloads; each notNullOrEmpty is the exact negation of the matching
   * isNullOrEmpty.
   */
  public static boolean notNullOrEmpty(String string) {
    return string != null && !string.isEmpty();
  }

  public static boolean notNullOrEmpty(List<?> list) {
    return list != null && !list.isEmpty();
  }

  public static boolean isNullOrEmpty(String string) {
    return string == null || string.isEmpty();
  }

  public static boolean isNullOrEmpty(List<?> list) {
    return list == null || list.isEmpty();
  }
}
