/*
 * Writes an XML export into the Behandlungsbausteine folder under a file name built from the
 * Behandlungsbaustein_ prefix, a yyyyMMdd_kkmmss timestamp taken at call time, and the _AW.xml
 * ending.
 */
package createFile.createXmlFile.createBundleFile;

import createFile.createXmlFile.CreateXmlFile;

public class CreateBehandlungsbausteinFile extends CreateXmlFile {

    private final String folderName = "Behandlungsbausteine";

    public CreateBehandlungsbausteinFile(String path, String xmlString) {
        super(path, xmlString);
    }

    @Override
    protected String getFolderName() {
        return folderName;
    }

    @Override
    protected String getFileName() {
        return "Behandlungsbaustein_" + createTimestampString() + "_AW.xml";
    }
}
