/*
 * Builds a FHIR R4 MedicationRequest for a drug prescription from a source object of type T,
 * reading each value through ConvertVerordnungArzneimittel. convertAll sets fixed status and
 * intent, then subject, medication, date, requester, note, dosage, dispense quantity and
 * substitution. convertSubject stores the patient id in the inherited patientId field, which
 * convertMedication later copies into a Medikament registered with the optional PatientenWrapper.
 * A missing patient or medication id throws a RuntimeException; a missing requester or date is
 * replaced by generated values.
 */
package weldaRia.fillPatientenakte.Muster;

import eldeNor.PatientenWrapper;

import container.Medikament;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.muster.ConvertVerordnungArzneimittel;

import java.util.Date;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Dosage;
import org.hl7.fhir.r4.model.MedicationRequest;
import org.hl7.fhir.r4.model.Quantity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillVerordnungArzneimittel2<T> extends FillPatientenakteElement<T> {

    /**
     * One request per instance; repeated convertAll calls write into this same object, appending
     * notes and dosages again.
     */
    private MedicationRequest medicationRequest = new MedicationRequest();
    private ConvertVerordnungArzneimittel<T> converter;
    private final String profile = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Verordnung_Arzneimittel|1.2.0";
    /**
     * Null when the two-argument constructor is used, in which case the medication is only
     * referenced and never registered.
     */
    private PatientenWrapper patientenWrapper;

    private static final Logger LOG = LoggerFactory.getLogger(FillVerordnungArzneimittel2.class);

    public FillVerordnungArzneimittel2(T informationContainingObject, ConvertVerordnungArzneimittel<T> converter) {
        this(informationContainingObject, converter, null);
    }

    public FillVerordnungArzneimittel2(T informationContainingObject, ConvertVerordnungArzneimittel<T> converter, PatientenWrapper patientenWrapper) {
        super(informationContainingObject, converter);
        this.converter = converter;
        this.patientenWrapper = patientenWrapper;

    }

    @Override
    public String getResourceProfile() {
        return profile;
    }


    @Override
    public MedicationRequest convertAll() {
        // Order matters: convertSubject must run before convertMedication, because the latter
        // copies patientId into the Medikament.
        convertStatus();
        convertIntent();
        convertSubject();
        convertMedication();
        convertAuthoredOn();
        convertRequester();
        convertNote();
        convertDosageInstruction();
        convertDispenseRequest();
        convertSubstitution();
        return medicationRequest;
    }

    private void convertStatus() {
        medicationRequest.setStatus(MedicationRequest.MedicationRequestStatus.ACTIVE);
    }

    private void convertIntent() {
        medicationRequest.setIntent(MedicationRequest.MedicationRequestIntent.ORDER);
    }

    private void convertMedication() {
        String id = converter.convertMedikamentId(informationContainingObject);

        if(isNullOrEmpty(id)) {
            LOG.error("ID des Medikaments is erforderlich");
            throw new RuntimeException();

        }

        // The reference is set before the optional block below, so the request points at the
        // medication even when no Medikament is registered.
        this.medicationRequest.setMedication(ReferenceUtil.obtainMedikamentReference(id));


        // The medication resource itself is only registered when its description and a wrapper are available
        String abbildung = converter.convertMedikamentAbbildung(informationContainingObject);
        if(isNullOrEmpty(abbildung) || isNullOrEmpty(patientenWrapper))
            return;

        // Only the id and description are checked; PZN, dosage form, amount and unit are copied as
        // the converter returns them, possibly null.
        Medikament medikament = new Medikament();
        medikament.setId(id);
        medikament.setAbbildung(abbildung);

        String pzn = converter.convertMedikamentPzn(informationContainingObject);
        medikament.setPzn(pzn);

        String darreichungsform = converter.convertMedikamentDarreichungsform(informationContainingObject);
        medikament.setDarreichungsform(darreichungsform);

        Double menge = converter.convertMedikamentMenge(informationContainingObject);
        medikament.setAnzahlOderMenge(menge);

        String einheit = converter.convertMedikamentMengeEinheit(informationContainingObject);
        medikament.setEinheit(einheit);

        medikament.setPatientId(patientId);

        // The wrapper receives the resource info built from the Medikament, not the Medikament
        // object itself.
        patientenWrapper.addResourceInfo(medikament.obtainResourceInfo());

    }


    private void convertSubject() {
        Long id = converter.convertPatientId(informationContainingObject);
        if(isNullOrEmpty(id)) {
            LOG.error("Referenz zu Patient darf nicht null sein");
            throw new RuntimeException();
        }
        this.patientId = id;
        medicationRequest.setSubject(ReferenceUtil.obtainPatientReference(id));

    }

    private void convertRequester() {
        String requester = converter.convertBehandlenderId(informationContainingObject);
        // Without a practitioner id a generated unknown-practitioner id is referenced instead, so
        // the requester is set in every case.
        if(isNullOrEmpty(requester)) {
            requester = generateUnknownBehandelnder();
        }
        medicationRequest.setRequester(ReferenceUtil.obtainBehandelnderReference(requester, null));
    }

    private void convertAuthoredOn() {
        Date date = converter.convertAusstellungsdatum(informationContainingObject);
        // A missing issue date is replaced by a generated date, so authoredOn is set in every
        // case.
        if(isNullOrEmpty(date)) {
            date = generateUnknownDateReplacement();
        }
        medicationRequest.setAuthoredOn(date);
    }

    private void convertNote() {
        String note = converter.convertAbgabehinweis(informationContainingObject);
        if(!isNullOrEmpty(note)) {
            medicationRequest.addNote(new Annotation().setText(note));
        }
    }

    private void convertDosageInstruction() {
        String dosierAnweisung = converter.convertDosieranweisung(informationContainingObject);
        String gebrauchsAnweisung = converter.convertGebrauchsanweisung(informationContainingObject);
        // A Dosage is added when at least one of the two texts is present; the absent one is then
        // set as null on it.
        if(isNullOrEmpty(dosierAnweisung) && isNullOrEmpty(gebrauchsAnweisung)) {
            return;
        }
        Dosage dosage = new Dosage();
        dosage.setText(dosierAnweisung);
        dosage.setPatientInstruction(gebrauchsAnweisung);
        medicationRequest.addDosageInstruction(dosage);
    }

    private void convertDispenseRequest() {
        Integer anzahl = converter.convertAnzahlPackungen(informationContainingObject);
        // Without a package count no dispenseRequest is set; a count of 2 becomes quantity 2 with
        // UCUM code {Package}.
        if(!isNullOrEmpty(anzahl)) {
            MedicationRequest.MedicationRequestDispenseRequestComponent mrdrc = new MedicationRequest.MedicationRequestDispenseRequestComponent();
            Quantity qu = new Quantity();
            qu.setValue(anzahl);
            qu.setSystem("http://unitsofmeasure.org");
            qu.setCode("{Package}");
            mrdrc.setQuantity(qu);
            medicationRequest.setDispenseRequest(mrdrc);
        }
    }

    private void convertSubstitution() {
        Boolean bool = converter.convertIstAutIdem(informationContainingObject);
        // The substitution element is set on every run, with allowed taken from convertIstAutIdem.
        MedicationRequest.MedicationRequestSubstitutionComponent mrsc = new MedicationRequest.MedicationRequestSubstitutionComponent();
        mrsc.setAllowed(new BooleanType(bool));

        medicationRequest.setSubstitution(mrsc);
    }


}
