package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertMaterialSache;

import org.hl7.fhir.r4.model.Device;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt ein Device. (Profil: |1.2.0). Diese Klasse ist für
 * Materialien oder Sachen.
 *
 * @param <T> Klasse, die Objekt mit Informationen enthält
 */
public class FillMaterialSache<T>  extends FillPatientenakteElement<T>{
    private Device device = new Device();

    private T informationContainingObject;

    private ConvertMaterialSache<T> converter;

    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Material_Sache|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillMaterialSache.class);

    /**
     * Typischer Konstruktor.
     *
     * @param informationContainingObject Objekt mit enthaltenen Informationen
     * @param converter   Converter, um aus Info-Objekt zu extrahieren
     * @param patientId   Id des Patienten
     */
    public FillMaterialSache(T informationContainingObject, ConvertMaterialSache<T> converter,
                             Long patientId) {
        super(informationContainingObject, converter);
        // This field holds the same object passed to super, and the converter calls in this class
        // read it.
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
        // The patient id comes from the caller because no converter call supplies it here.
        this.patientId = patientId;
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
    public Device convertAll() {
        // Only the device name is mandatory. Manufacturer is always filled before that check, and
        // the other fields are optional.
        convertManufacturer();
        convertDeviceName();
        convertModelNumber();
        convertType();
        convertLocation();
        convertAdditional();
        return device;
    }

    /**
     * Fügt Manufacturer ein.
     */
    private void convertManufacturer() {
        String name = converter.convertNameDesHerstellers(informationContainingObject);
        if (isNullOrEmpty(name)) {
            // A missing manufacturer becomes "UNBEKANNT", so manufacturer is always set.
            name = "UNBEKANNT";
        }
        device.setManufacturer(name);
    }

    /**
     * Fügt DeviceName ein.
     */
    private void convertDeviceName() {
        String name = converter.convertMaterialOderSachName(informationContainingObject);
        // A missing material or item name aborts with a RuntimeException, and no Device is
        // returned.
        if (isNullOrEmpty(name)) {
            LOG.error("Name of Software is required");
            throw new RuntimeException();
        }
        Device.DeviceDeviceNameComponent ddnc = new Device.DeviceDeviceNameComponent();
        ddnc.setName(name);
        // The name is always typed as MODELNAME.
        ddnc.setType(Device.DeviceNameType.MODELNAME);
        device.addDeviceName(ddnc);
    }

    /**
     * Fügt ModelNumber ein.
     */
    private void convertModelNumber() {
        String nr = converter.convertArtikelnummer(informationContainingObject);
        if (!isNullOrEmpty(nr)) {
            device.setModelNumber(nr);
        }
    }

    /**
     * Fügt Type ein.
     */
    private void convertType() {
        device.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp",
                "Material_Sache"));
    }

    /**
     * Fügt Location ein.
     */
    private void convertLocation() {
        String ort = converter.convertAufbewahrungsOrt(informationContainingObject);
        if (!isNullOrEmpty(ort)) {
            // The location is a display-only reference with no target resource.
            device.setLocation(new Reference().setDisplay(ort));
        }
    }

}
