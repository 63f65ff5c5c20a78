/*
 * Aid/device record that serves as its own source for a patient-record converter. obtainFiller
 * passes this object as both constructor arguments of FillHilfsmittel, and each convertX method
 * ignores its argument and returns this object's field. convertFromDevice builds one from a FHIR
 * Device after checking the exact KBV profile and version. isEmpty is true only when all five
 * fields are null.
 */
package container;

import codeSystem.CodeSystem;
import codeSystem.Hilfsmittelart;

import weldaRia.fillPatientenakte.FillHilfsmittel;

import lorlaVik.Patientenakte.ConvertHilfsmittel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.hl7.fhir.r4.model.Device;

import utility.AdditionalInformationContainer;
import utility.HapiMethods;
import utility.MyStringBuilder;

public class Hilfsmittel extends HapiObjectFiller implements ConvertHilfsmittel<Hilfsmittel> {

	private String id;
	private String name;
	private String modelNummer;
	private Hilfsmittelart art;
	private Long patientId;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the modelNummer
	 */
	public String getModelNummer() {
		return modelNummer;
	}

	/**
	 * @param modelNummer the modelNummer to set
	 */
	public void setModelNummer(String modelNummer) {
		this.modelNummer = modelNummer;
	}

	/**
	 * @return the art
	 */
	public Hilfsmittelart getArt() {
		return art;
	}

	/**
	 * @param art the art to set
	 */
	public void setArt(Hilfsmittelart art) {
		this.art = art;
	}

	/**
	 * @return the patientId
	 */
	public Long getPatientId() {
		return patientId;
	}

	/**
	 * @param patientId the patientId to set
	 */
	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}

	public FillHilfsmittel<Hilfsmittel> obtainFiller() {
		return new FillHilfsmittel<Hilfsmittel>(this, this);
	}

	public static Hilfsmittel convertFromDevice(Device device) {
		String profile = HapiMethods.findResourceProfile(device);
		// Only an exact string match passes, version included; any other profile, or none, throws
		// with the profile in the message.
		if (!"https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Hilfsmittel|1.2.0".equals(profile)) {
			throw new RuntimeException("Wrong profile " + profile);
		}
		Hilfsmittel mittel = new Hilfsmittel();
		mittel.setId(device.getId());
		// Only the first device name is read, and patientId is not filled from the Device.
		mittel.setName(device.getDeviceNameFirstRep().getName());
		mittel.setModelNummer(device.getModelNumber());
		// The type coding's code is looked up among the Hilfsmittelart constants to get the enum
		// back.
		mittel.setArt(CodeSystem.findEnumFromCode(Hilfsmittelart.values(),
				HapiMethods.retrieveCodeFromCodeableConcept(device.getType())));

		return mittel;
	}

	@Override
	public List<AdditionalInformationContainer> convertAdditional(Hilfsmittel info) {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}

	@Override
	public String convertId(Hilfsmittel info) {
		return id;
	}

	@Override
	public String convertProduktname(Hilfsmittel info) {
		return name;
	}

	@Override
	public String convertProduktnummer(Hilfsmittel info) {
		return modelNummer;
	}

	@Override
	public Hilfsmittelart convertHilfsmittelart(Hilfsmittel info) {
		return art;
	}

	@Override
	public boolean isEmpty() {
		// Uses Objects::isNull rather than isNullOrEmpty, so an empty-string name still counts as
		// content.
		return Stream.of(new Serializable[] {id, modelNummer, name, art, patientId}).allMatch(Objects::isNull);
	}

	@Override
	public Long convertPatientId(Hilfsmittel t) {
		return patientId;
	}

	@Override
	public String toString() {
		MyStringBuilder sb = new MyStringBuilder("Hilfsmittel");
		sb.add("Name", name);
		sb.add("Modelnummer", modelNummer);
		// The art is printed by its code; id and patientId are left out of the text.
		sb.add("Art", art == null ? null : art.getCode());
		return sb.toString();
	}

}
