/*
 * Writes an XML export into the Sprechstundenbedarf folder under a file name built from the
 * Sprechstundenbedarf_ prefix, a yyyyMMdd_kkmmss timestamp taken at call time, and the _AW.xml
 * ending.
 */
package createFile.createXmlFile.createBundleFile;

import createFile.createXmlFile.CreateXmlFile;

public class CreateSprechstundenbedarfFile extends CreateXmlFile {

    private final String folderName = "Sprechstundenbedarf";

    public CreateSprechstundenbedarfFile(String path, String xmlString) {
        super(path, xmlString);
    }

    @Override
    protected String getFolderName() {
        return folderName;
    }

    @Override
    protected String getFileName() {
        return "Sprechstundenbedarf_" + createTimestampString() + "_AW.xml";
    }
}
