/*
 * Writes one patient record XML into Patientenakten/<first letter of surname>/ as
 * surname_givenname_id_AW.xml. Disallowed characters in all three parts are replaced when the
 * object is built.
 */
package createFile.createXmlFile.createBundleFile;

import createFile.createXmlFile.CreateXmlFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreatePatientenakteFile extends CreateXmlFile {

	private final String folderName = "Patientenakten";

	private static final Logger LOG = LoggerFactory.getLogger(CreatePatientenakteFile.class);

	private String nachname;
	private String vorname;
	private String id;
	private static final String NOTUMLAUTE = "a-zA-Z0-9_äÄöÖüÜß_-";
	/**
	 * This is an instance field, initialised before the constructor body runs, so
	 * replaceSpecialCharacters can already use it.
	 */
	private Pattern pattern= Pattern.compile("[" + NOTUMLAUTE + "]*");
	private final String defaultVorname = "Vorname";


	/**
	 * @param vorname       if vorname is null or empty, default vorname is set
	 */
	public CreatePatientenakteFile(String path, String xmlString, String id, String vorname, String nachname) {
		super(path, xmlString);
		this.id = replaceSpecialCharacters(id);
		this.nachname = replaceSpecialCharacters(nachname);
		// checkVorname runs first, so a missing given name becomes Vorname instead of throwing,
		// while an empty id or surname throws.
		this.vorname = replaceSpecialCharacters(checkVorname(vorname));

	}

	@Override
	protected String getFolderName() {
		return folderName + "/" + nachname.substring(0, 1);
	}

	@Override
	protected String getFileName() {
		return nachname + "_" + vorname + "_" + id + "_AW.xml";
	}


	private String replaceSpecialCharacters(String string){
		if(isNullOrEmpty(string)){
			LOG.warn("String {} is null or empty and thus cannot be used as a filename", string);
			throw new RuntimeException();
		}
		Matcher matcher = pattern.matcher(string);
		if(!matcher.matches()) {
			LOG.debug("String: {} contains at least one special characters which cannot be used in filename. " +
					"Replacing all of them by '_'",string);
			// Each disallowed character becomes one underscore: O'Brien gives O_Brien and Anna
			// Maria gives Anna_Maria, so the folder is Patientenakten/O.
			string = string.replaceAll("[^" + NOTUMLAUTE + "]", "_");
		}
		return string;
	}

	private String checkVorname(String string){
		if(isNullOrEmpty(string)){
			return defaultVorname;
		}
		else{
			return string;
		}
	}

}
