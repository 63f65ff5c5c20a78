package createFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.UtilityMethods;

/**
 * Base class for file exporters. All instances share one static output directory.
 */
public class CreateFile extends UtilityMethods{

	private String path;

	protected static String pathHomeDirectory;

	public static final Logger LOG = LoggerFactory.getLogger(CreateFile.class);

	public CreateFile(String path) {
		this.path = path;
		// Only the first construction creates the timestamped folder, under the path given then.
		// Later paths do not move the shared directory.
		if (isNullOrEmpty(pathHomeDirectory)) {
			pathHomeDirectory = createHomeDirectory();
			LOG.info("Creating files under home directory: {}", pathHomeDirectory);
		}
	}

	public String getPath() {
		return path;
	}

	public static String getPathHomeDirectory() {
		return pathHomeDirectory;
	}

	/**
	 * Creates file with given path and string as content
	 *
	 * @param path   to file that should be created
	 * @param inhalt as string that should be written to the file
	 */
	public static void createFileFromString(String path, String inhalt) {
		try {
			File file = new File(path);
			// Creates missing parent folders. getParentFile is null for a bare file name, so path
			// must contain a folder.
			file.getParentFile().mkdirs();
			try (FileWriter fw = new FileWriter(file.getAbsoluteFile());
					BufferedWriter bw = new BufferedWriter(fw)) {
				bw.write(inhalt);
			}
		} catch (IOException e) {
			LOG.error("Creating file with {} and string {} went wrong. Nothing created!",path,inhalt);
			// Rethrown unchecked, so callers need no throws clause, but the export stops here.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Erzeugt einen Datums-String wie er für einen Dateinamen verwendet werden soll (yyyyMMdd_kkmmss).
	 */
	protected String createTimestampString(){
		return createTimestampString("yyyyMMdd_kkmmss");
	}

	private String createHomeDirectory(){
		String timestamp = createTimestampString("yyyyMMdd_kkmmss");
		// Example: path /out gives /out/<timestamp>_E_AW.
		String folderPath = path + "/" + timestamp +"_"+"E"+"_AW";
		File directory = new File(folderPath);
		// Only the last folder is created, so path itself must already exist.
		directory.mkdir();
		return folderPath;
	}
}
