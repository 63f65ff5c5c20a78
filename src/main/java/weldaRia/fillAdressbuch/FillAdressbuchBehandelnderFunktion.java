/*
 * Builds a practitioner-role resource for a treating person's function from a source object,
 * reading every value through the converter. The version number picks the output: 3 fills the
 * DSTU3 role returned by convertForVoS, and any other value fills the R4 role returned by
 * convertAll. Each private convert step checks the version itself and writes into the role field
 * that matches it. A missing required reference is logged and ends the run with a
 * RuntimeException.
 */
package weldaRia.fillAdressbuch;

import lorlaVik.Adressbuch.ConvertAdressbuchBehandelnderFunktion;

import java.util.ArrayList;
import java.util.List;

import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.Reference;
import org.hl7.fhir.r4.model.PractitionerRole;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillAdressbuchBehandelnderFunktion<T> extends FillAdressbuchElement<T>
{


    /**
     * Both role objects are created up front; the version decides which of the two the convert
     * steps fill.
     */
    private PractitionerRole practitioner = new PractitionerRole();
    private org.hl7.fhir.dstu3.model.PractitionerRole practitionerDstu3 = new org.hl7.fhir.dstu3.model.PractitionerRole();

    /**
     * 3 selects the DSTU3 branches; the two-argument constructor passes 4, and every value other
     * than 3 takes the R4 branches.
     */
    private int version  = 0;

    private ConvertAdressbuchBehandelnderFunktion<T> converter;
    public final static String PROFILE ="https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_BehandelnderFunktion";

    private List<String> informations = new ArrayList<String>();
    private List<String> errors = new ArrayList<String>();

    public List<String> getErrors() {
        return errors;
    }

    public List<String> getInformations() {
        return informations;
    }


    private static final Logger LOG = LoggerFactory.getLogger(FillAdressbuchBehandelnderFunktion.class);



    public FillAdressbuchBehandelnderFunktion(T informationContainingObject, ConvertAdressbuchBehandelnderFunktion<T> converter, int version) {
        super(informationContainingObject, converter);
        this.version = version;
        this.converter = converter;
    }

    public FillAdressbuchBehandelnderFunktion(T informationContainingObject, ConvertAdressbuchBehandelnderFunktion<T> converter) {
       this(informationContainingObject,converter,4);
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    public PractitionerRole convertAll(){
        convertPractitioner();
        // No id step runs on this R4 path, unlike convertForVoS.
        convertOrganization();
        convertAdditional();

        return practitioner;
    }

    public org.hl7.fhir.dstu3.model.PractitionerRole convertForVoS(){
        // Fixed VoS profile with its version after the bar, added before the id and the other
        // elements are filled.
        practitionerDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_BehandelnderRolle|1.10.010");

        convertId();
        convertPractitioner();
        // The status extension is written only on this DSTU3 path; convertAll never calls it.
        convertKennzeichenstatus();
        convertOrganization();

        return practitionerDstu3;
    }

    @Override
    protected void convertId(){
        String id = converter.convertId(informationContainingObject);
        // R4 ids get a fixed prefix, so converter id "17" becomes "BehandelnderFunktion17"; the
        // DSTU3 role keeps the raw id.
        String finalId = "BehandelnderFunktion" + id;
        if(version == 3){
            practitionerDstu3.setId(id);
        }else{
            practitioner.setId(finalId);
        }
    }

    private void convertPractitioner(){
        if(version == 3){
            Reference ref = new Reference();
            // The DSTU3 reference appends the fixed suffix "-2", so value "abc" gives
            // "Practitioner/abc-2".
            ref.setReference("Practitioner/" + converter.convertBehandelnder(informationContainingObject)+"-2");
            practitionerDstu3.setPractitioner(ref);
        }
        // Runs for every version, so an empty value still throws when only the DSTU3 role is being
        // filled; on that path the converter is asked twice.
        String behandelnder=  converter.convertBehandelnder(informationContainingObject);

        if (isNullOrEmpty(behandelnder)) {
            LOG.error("Referenz zu Behandelnder is required");
            throw new RuntimeException();

        }else{
            // ReferenceUtil builds the reference from the value, with null passed as its second
            // argument.
            practitioner.setPractitioner(ReferenceUtil.obtainBehandelnderReference(behandelnder, null));
        }
    }

    private void convertOrganization(){
        // The DSTU3 organization is identified only by the ASV team number; when that number is
        // empty, no identifier is set and nothing is thrown.
        if(version == 3){
            String nummer = converter.convertAsvTeamnummer(informationContainingObject);

            if(!isNullOrEmpty(nummer)){
                org.hl7.fhir.dstu3.model.Identifier id = new org.hl7.fhir.dstu3.model.Identifier();
                id.setSystem("http://fhir.de/NamingSystem/asv/teamnummer");
                id.setValue(nummer);
                practitionerDstu3.getOrganization().setIdentifier(id);
            }
        }else{
            String orga = converter.convertOrganisation(informationContainingObject);
            String betriebsstaette = converter.convertBetriebsstaette(informationContainingObject);

            // At least one of organisation and Betriebsstaette is required; if both are present,
            // the organisation wins and the Betriebsstaette is ignored.
            if(isNullOrEmpty(orga) && isNullOrEmpty(betriebsstaette) ){
                LOG.error("Referenz zu Behandelnder Organisation oder Betriebsstaette is required");
                throw new RuntimeException();
            }

            org.hl7.fhir.r4.model.Reference ref = new org.hl7.fhir.r4.model.Reference();

            if(!isNullOrEmpty(orga)){
                ref.setReference(ReferenceUtil.createOrganisationReferenceString(orga));
            }else{
                ref.setReference(ReferenceUtil.createBetriebsstaetteReferenceString(betriebsstaette));
            }

            String nummer = converter.convertAsvTeamnummer(informationContainingObject);

            // The optional team number is added as an identifier on the same reference, next to
            // the literal reference string.
            if(!isNullOrEmpty(nummer)){
                ref.setIdentifier(prepareIdentifier("http://fhir.de/NamingSystem/asv/teamnummer", nummer));
            }
            practitioner.setOrganization(ref);
        }


    }

    private void convertKennzeichenstatus(){
            // Always carries the same fixed code "00" from the VoS status code system.
            Extension kennzeichenStatus = new Extension();
            kennzeichenStatus.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_KennzeichenStatus");
            CodeableConcept cc = new CodeableConcept();
            Coding c = new Coding();
            c.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_KennzeichenStatus");
            c.setCode("00");
            cc.addCoding(c);
            kennzeichenStatus.setValue(cc);

            practitionerDstu3.addExtension(kennzeichenStatus);

    }

}
