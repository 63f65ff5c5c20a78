/*
 * Checks the DSTU3 observation filler, which builds an org.hl7.fhir.dstu3 Observation through
 * convertForVoS. The converter values set id, profile, status, a LOINC coding, a quantity value
 * and one dated component. The test reads each of them back from the result.
 */
package weldaRia.fillPatientenakte.Observation.Dstu3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorlaVik.Patientenakte.Observation.ConvertPatientenakteObservationDstu3;

import java.util.Date;

import org.hl7.fhir.dstu3.model.Observation;
import org.hl7.fhir.dstu3.model.Quantity;
import org.junit.jupiter.api.Test;

import testutil.Converter;

class ObservationDstu3FillerTest {

    @Test
    void convertsForVosWithQuantityAndComponent() {
        Date date = new Date(1_600_000_000_000L);
        // Converter.of gets the raw class but the result is typed with Object, hence the
        // suppression.
        @SuppressWarnings("unchecked")
        ConvertPatientenakteObservationDstu3<Object> c = Converter.of(ConvertPatientenakteObservationDstu3.class,
                "convertId", "O1", "convertPatientId", 7L, "convertMetaProfile", "http://example.org/Profil",
                "convertStatus", "final", "convertCodingSystem1", "http://loinc.org", "convertCodingCode1", "29463-7",
                "convertValueQuantityIsUsed", true, "convertValueQuantityValue", "72.5", "convertValueQuantityCode", "kg",
                "convertComponentIsUsed", true, "convertComponentCode", "Zeitpunkt", "convertComponentDate", date);

        // This filler is driven by convertForVoS rather than convertAllIncludingIdAndMeta.
        Observation obs = new FillPatientenakteObservationDstu3<>("x", c).convertForVoS();

        assertEquals("O1", obs.getIdElement().getIdPart());
        assertEquals("http://example.org/Profil", obs.getMeta().getProfile().get(0).getValue());
        assertEquals(Observation.ObservationStatus.FINAL, obs.getStatus());
        assertEquals("29463-7", obs.getCode().getCodingFirstRep().getCode());
        // Here the subject reference is compared with the literal "Patient/7" rather than built by
        // a helper.
        assertEquals("Patient/7", obs.getSubject().getReference());
        Quantity quantity = (Quantity) obs.getValue();
        // The quantity value goes in as the string "72.5" and must come out as the number 72.5.
        assertEquals(72.5, quantity.getValue().doubleValue());
        assertEquals("kg", quantity.getCode());
        assertEquals("Zeitpunkt", obs.getComponentFirstRep().getCode().getCodingFirstRep().getCode());
        assertEquals(date, obs.getComponentFirstRep().getValueDateTimeType().getValue());
    }
}
