package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertMedikament;

import org.hl7.fhir.r4.model.Medication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

/**
 * Befüllt eine Medication. (Profil: |1.2.0). Diese Klasse ist für
 * Medikamente.
 *
 * @param <T> Klasse, die Objekt mit Informationen enthält
 */
public class FillMedikament<T> extends FillPatientenakteElement<T> {
    private Medication medication = new Medication();

    private ConvertMedikament<T> converter;

    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Medikament|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillMedikament.class);

    /**
     * Typischer Konstruktor.
     *
     * @param informationContainingObject Objekt mit enthaltenen Informationen
     * @param converter   Converter, um aus Info-Objekt zu extrahieren
     */
    public FillMedikament(T informationContainingObject, ConvertMedikament<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    /**
     * Gibt Profil der Resource zurück.
     *
     * @return Profil als String
     */
    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Medication convertAll() {
        // A missing name in convertCode aborts the build. Contained is never filled.
        convertContained();
        convertCode();
        convertForm();
        convertAmount();
        return medication;
    }

    /**
     * Contained wird bisher nicht befüllt.
     */
    private void convertContained() {
    }

    /**
     * Fügt Code ein.
     */
    private void convertCode() {
        String name = converter.convertAbbildung(informationContainingObject);

        // A null or empty name aborts with a RuntimeException. Medication has no code without it.
        if (isNullOrEmpty(name)) {
            LOG.error("Medikament ohne Abbildung/Name macht keinen Sinn");
            throw new RuntimeException();
        } else if (name.length() > 50) {
            name = name.substring(0, 50);
        }

        String pzn = converter.convertPznCode(informationContainingObject);
        // Without a PZN the code carries only the name as text. With a PZN, the name becomes the
        // display of the PZN coding.
        if (isNullOrEmpty(pzn)) {
            medication.setCode(prepareCodeableConcept(name));
        } else {
            medication.setCode(prepareCodeableConcept("http://fhir.de/CodeSystem/ifa/pzn", pzn, name));
        }
    }

    /**
     * Fügt Form ein.
     */
    private void convertForm() {
        String form = converter.convertDarreichungsform(informationContainingObject);

        // The form is taken only when it has exactly three characters. Any other value is dropped
        // without a log entry.
        if (!isNullOrEmpty(form) && form.length() == 3) {
            medication.setForm(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_KBV_DARREICHUNGSFORM",
                    form));
        }
    }

    /**
     * Fügt Amount als Ratio ein; fehlt die Einheit oder ist sie "ST", wird "1" verwendet.
     */
    private void convertAmount() {
        Double anzahl = converter.convertAnzahlOderMenge(informationContainingObject);
        String unit = converter.convertAnzahlOderMengeEinheit(informationContainingObject);
        // "ST" and a missing unit both become "1". For example, a count of 20 in "ST" is passed to
        // prepareRatio as 20, 1, "1", "1".
        if (isNullOrEmpty(unit) || unit.equals("ST")) {
            unit = "1";
        }
        medication.setAmount(HapiMethods.prepareRatio(anzahl,1,unit,unit));
    }
}
