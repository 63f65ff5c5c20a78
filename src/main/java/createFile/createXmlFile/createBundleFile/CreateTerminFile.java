/*
 * Writes an XML export into the Termine folder, named from Termin_, a yyyyMMdd_kkmmss timestamp
 * taken when getFileName runs, and _AW.xml.
 */
package createFile.createXmlFile.createBundleFile;

import createFile.createXmlFile.CreateXmlFile;

public class CreateTerminFile extends CreateXmlFile {

    private final String folderName = "Termine";

    public CreateTerminFile(String path, String xmlString) {
        super(path, xmlString);
    }

    @Override
    protected String getFolderName() {
        return folderName;
    }

    @Override
    protected String getFileName() {
        return "Termin_" + createTimestampString() + "_AW.xml";
    }
}
