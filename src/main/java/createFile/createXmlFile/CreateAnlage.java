/*
 * Writes an attachment of type BEGEGNUNG to disk under the shared export home directory, as a copy
 * of the original file plus an XML encoding of its resource; other types are only logged. The
 * date, the source file and the first content entry's title decide the target path. The attachment
 * URL is rewritten to that relative path before encoding.
 */
package createFile.createXmlFile;

import createFile.CreateFile;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.hl7.fhir.r4.model.DocumentReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.Anlage;
import utility.FhirExport;

public class CreateAnlage extends CreateFile {

    private Anlage anlage;

    private static final Logger LOG = LoggerFactory.getLogger(CreateAnlage.class);



    public CreateAnlage(Anlage anlage) {
        // The base constructor creates the timestamped home directory only when none is set yet,
        // so all instances share it.
        super(FhirExport.getHomePath());
        this.anlage = anlage;
    }

    public void createAnlageFiles(){
        Anlage.AnlageArt art = anlage.getArt();
        if( art == Anlage.AnlageArt.BEGEGNUNG)
            createAnlageBegegnungFiles();
        else
            LOG.warn("Export of Anlage with type {} is not implemented yet. Doing nothing!",art);
    }

    private void createAnlageBegegnungFiles(){
        Date date = obtainDate();
        File file = obtainFile();
        DocumentReference doc = obtainDocumentReference();

        // A title of befund.pdf gives Anlage/Begegnung/<yyyyMMdd>/befund.pdf, with the date
        // formatted by createDateString.
        String relativePath = "Anlage/Begegnung" + "/" + createDateString(date) + "/" + obtainTitel(doc);
        String newPath = pathHomeDirectory + "/" + relativePath;

        // Set before encodeToXml so the written XML points to the copy; an empty content list
        // makes get(0) throw.
        doc.getContent().get(0).getAttachment().setUrl(relativePath);
        String xmlString = anlage.encodeToXml();

        CreateXmlFile.createBundleFile(newPath + ".xml", xmlString);
        // Copy failures are only logged, so the XML file, which is written first, may remain
        // without its copy.
        copyFile(file, newPath);
    }

    private void copyFile(File file, String newPath){
        File copied = new File(newPath);
        try {
            FileUtils.copyFile(file, copied);
        } catch (IOException e) {
            LOG.warn("Could not copy file {}", file.getPath());
        }
    }

    private String createDateString(Date date){
        return convertDateToString(date, "yyyyMMdd");
    }

    private Date obtainDate(){
        Date date = anlage.getDatum();
        if(isNullOrEmpty(date)){
            LOG.error("Cannot create Analge files of type Begegnung since there is no date");
            throw new RuntimeException();
        }
        else
            return date;
    }

    private File obtainFile(){
        File file = anlage.getFile();
        if(isNullOrEmpty(file)){
            LOG.error("Fiel is null! Cannot copy it!");
            throw new RuntimeException();
        }
        return file;
    }

    private DocumentReference obtainDocumentReference(){
        return anlage.getResource();
    }

    private String obtainTitel(DocumentReference doc){
        return doc.getContent().get(0).getAttachment().getTitle();

    }
}
