/*
 * Base for XML exports: each subclass names its folder and file, and the instance method
 * createBundleFile writes the held XML string into that folder below the shared home directory set
 * up by CreateFile. Static overloads write given strings directly.
 */
package createFile.createXmlFile;

import createFile.CreateFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CreateXmlFile extends CreateFile {

	private String xmlString;

	public static final Logger LOG = LoggerFactory.getLogger(CreateXmlFile.class);


	public CreateXmlFile(String path, String xmlString) {
		super(path);
		this.xmlString = xmlString;
	}

	protected abstract String getFileName();

	protected abstract String getFolderName();

	public static void createBundleFile(String path, String folderName, String fileName, String xmlString) {
		// The path returned by createFolder becomes the directory the file is written into.
		path = createFolder(path,folderName);
		String fileNameTmp = path + "/" + fileName;
		createFileFromString(fileNameTmp, xmlString);
	}

	/**
	 * Creates given file
	 * @param fullPath includes name of file and path to direktory of the file
	 * @param xmlString content of the new file
	 */
	public static void createBundleFile(String fullPath, String xmlString) {
		// Here the caller supplies the whole path, and createFileFromString creates any missing
		// parent folders.
		createFileFromString(fullPath,xmlString);
	}

	public void createBundleFile(){
		createBundleFile(pathHomeDirectory, getFolderName(), getFileName(),xmlString);
	}


	@Deprecated
	public static void writeXmlBundleFile(String path, String xmlString) {
		try {
			File file = new File(path);
			// Unlike createFileFromString, no parent folders are created here.
			try (FileWriter fw = new FileWriter(file.getAbsoluteFile());
					BufferedWriter bw = new BufferedWriter(fw)) {
				bw.write(xmlString);
			}
		} catch (IOException e) {
			LOG.error("Creating file with {} and string {} went wrong. Nothing created!", path, xmlString);
			throw new RuntimeException(e);
		}
	}


	public String getXmlString() {
		return xmlString;
	}

	public void setXmlString(String xmlString) {
		this.xmlString = xmlString;
	}
}
