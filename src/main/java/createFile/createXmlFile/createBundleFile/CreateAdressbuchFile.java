/*
 * Writes an address-book XML export into the Adressen folder, named from Adresse_, a
 * yyyyMMdd_kkmmss timestamp and _AW.xml, so each getFileName call uses the current time.
 */
package createFile.createXmlFile.createBundleFile;

import createFile.createXmlFile.CreateXmlFile;

public class CreateAdressbuchFile extends CreateXmlFile {

    private final String folderName = "Adressen";

    public CreateAdressbuchFile(String path, String xmlString) {
        super(path, xmlString);
    }

    @Override
    protected String getFolderName() {
        return folderName;
    }

    @Override
    protected String getFileName() {
        return "Adresse_" + createTimestampString() + "_AW.xml";
    }
}
