package utility;

import ca.uhn.fhir.context.FhirContext;

import createFile.createXmlFile.CreateAnlage;

import java.io.File;
import java.util.Date;

import org.hl7.fhir.r4.model.DocumentReference;

/**
 * Holds a DocumentReference with its AnlageArt. file and datum, or nachname, are set only by the
 * matching constructor and stay null otherwise.
 */
public class Anlage {
	
	private DocumentReference resource;
	
	private AnlageArt art;
	private File file;
	
	private Date datum;
	private String nachname;
	/**
	 * Enumeration: AnlageArt
	 * @param BEGEGNUNG
	 * @param PRIVAT
	 */
	public enum AnlageArt {
		BEGEGNUNG, PRIVAT;
	}
	
	/**
	 * Constructor (Without File and Date/nachname)
	 * @param resource
	 * @param art
	 */
	public Anlage(DocumentReference resource, AnlageArt art) {
		this.resource = resource;
		this.art = art;
	}
	/**
	 * Constructor (With File and Date)
	 * @param resource
	 * @param art
	 * @param file
	 * @param datum
	 */
	public Anlage(DocumentReference resource, AnlageArt art, File file, Date datum) {
		this(resource, art);
		this.file = file;
		this.datum = datum;
	}
	/**
	 * Constructor (Only with nachname)
	 * @param resource
	 * @param art
	 * @param nachname
	 */
	public Anlage(DocumentReference resource, AnlageArt art, String nachname) {
		this(resource, art);
		this.nachname = nachname;
	}
	
	public DocumentReference getResource() {
		return resource;
	}
	
	public void setResource(DocumentReference resource) {
		this.resource = resource;
	}
	
	public AnlageArt getArt() {
		return art;
	}
	
	public void setArt(AnlageArt art) {
		this.art = art;
	}
	
	public File getFile() {
		return file;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public Date getDatum() {
		return datum;
	}
	
	public String getNachname() {
		return nachname;
	}
	
	public void setDatum(Date datum) {
		this.datum = datum;
	}
	
	public void setNachname(String nachname) {
		this.nachname = nachname;
	}
	/**
	 * Returns an Xml-representation of this DocumentReference
	 * @return String
	 */
	public String encodeToXml() {
		// Encodes only the DocumentReference; art, file, datum and nachname are not part of the
		// output.
		return HapiMethods.encodeResourceToXml(resource);
	}
	/**
	 * Transfers the stored information into files via CreateAnlage
	 * @param path
	 * @param ctx
	 */
	public void exportAnlage(String path, FhirContext ctx) {
		// path and ctx are not passed on; CreateAnlage receives only this object.
		CreateAnlage creator = new CreateAnlage(this);
		creator.createAnlageFiles();
	}
	
}
