/*
 * Builds a FHIR R4 Device for a Ringversuchszertifikat from a source object of type T through the
 * converter. convertAll fills the device field in a fixed order (definition, manufacturer, start
 * and end of validity, type, extensions, then the inherited additional step) and returns it. Start
 * of validity, device type and AnalytId are required. When one is missing, an error is logged and
 * a RuntimeException ends the run with the device partly filled. Manufacturer, end date and the
 * two coded extensions are optional and skipped when absent.
 */
package weldaRia.fillPatientenakte;

import codeSystem.RingversuchszertifikatPnsdUu;
import codeSystem.RingversuchszertifikatRvZertifikat;

import lorlaVik.Patientenakte.ConvertPatientenakteRingversuchszertifikat;

import java.util.Date;

import org.hl7.fhir.r4.model.Device;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillPatientenakteRingversuchszertifikat<T> extends FillPatientenakteElement<T> {

    private Device device = new Device ();
    private ConvertPatientenakteRingversuchszertifikat<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ringversuchszertifikat";
    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteRingversuchszertifikat.class);

    public FillPatientenakteRingversuchszertifikat(T informationContainingObject, ConvertPatientenakteRingversuchszertifikat<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Device convertAll() {
        convertDefinition();
        convertManufacturer();
        convertManufactureDate();
        convertExpirationDate();
        convertType();
        convertExtension();
        convertAdditional();
        return device;
    }

    private void convertDefinition() {
        // The definition holds no literal reference, only an identifier typed with the fixed
        // Ringversuchszertifikat resource-type code plus a display text.
        final Reference ref = new Reference ();
        final Identifier id = new Identifier ();
        id.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp", "Ringversuchszertifikat"));
        ref.setIdentifier(id);
        ref.setDisplay("Ringversuchszertifikat");
        device.setDefinition(ref);
    }

    private void convertManufacturer() {
        final String manu = converter.convertNameHersteller(informationContainingObject);
        if ( !isNullOrEmpty(manu) ) {
            device.setManufacturer(manu);
        }
    }

    private void convertManufactureDate() {
        // The start of validity is stored as the manufacture date, and the end of validity below
        // as the expiration date.
        final Date date = converter.convertBeginnGueltigkeit(informationContainingObject);
        if ( isNullOrEmpty(date) ) {
            LOG.error("Datum der Beginn der Gueltigkeit is required");
            throw new RuntimeException();
        }
        device.setManufactureDate(date);
    }

    private void convertExpirationDate() {
        final Date date = converter.convertEndeGueltigkeit(informationContainingObject);
        if ( !isNullOrEmpty(date) ) {
            device.setExpirationDate(date);
        }
    }

    private void convertType() {
        final String typ = converter.convertGeraetetyp(informationContainingObject);
        if ( isNullOrEmpty(typ) ) {
            LOG.error("Angabe des Geraetetyps is required");
            throw new RuntimeException();
        }
        // System and code are passed as null, so only the third argument carries the device type.
        device.setType(prepareCodeableConcept(null,null,typ));
    }

    private void convertExtension() {
        // AnalytId runs last, so a missing id fails after the two optional extensions have already
        // been added to the device.
        convertPnsdUu();
        convertZertifikat();
        convertAnalytId();
    }


    private void convertPnsdUu() {
        final RingversuchszertifikatPnsdUu rz = converter.convertPnSdUu(informationContainingObject);
        // Coded extensions are attached only when the converter returns an enum value; null skips
        // them without error.
        if ( rz != null ) {
            addCodeableConceptExtension(device, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Ringversuchszertifikat_pnSD_UU", rz);
        }
    }

    private void convertZertifikat() {
        final RingversuchszertifikatRvZertifikat rz = converter.convertRingversuchszertifikatKennung(informationContainingObject);
        if ( rz != null ) {
            addCodeableConceptExtension(device, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Ringversuchszertifikat_Anlage", rz);
        }
    }

    private void convertAnalytId() {
        final String id = converter.convertRingversuchszertifikatAnalytId(informationContainingObject);
        if ( isNullOrEmpty(id) ) {
            LOG.error("RingversuchszertifikatAnalytId is required");
            throw new RuntimeException();
        }
        addStringExtension(device, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Ringversuchszertifikat_AnalytID", id);
    }


}
