/*
 * Builds the address-book bundle and writes it as XML through CreateAdressbuchFile. BaseWrapper
 * encodes the bundle first and validates it when FhirExport enables validation.
 */
package eldeNor;

import ca.uhn.fhir.context.FhirContext;

import createFile.createXmlFile.createBundleFile.CreateAdressbuchFile;

import jalraVia.MyBundle;

import utility.FhirExport;

/**
 * This class represents a bundle of type "Adressbuch"
 */
public class AdressbuchWrapper extends BaseAnhangWrapper {

    public AdressbuchWrapper(String id) {
        super(id);
    }

    @Override
    public void createBundleXmlFile(String path, FhirContext ctx) {
        if (sanityCheckBundle()) {
            String xmlString = encodeBundleToXml(ctx);
            CreateAdressbuchFile creator = new CreateAdressbuchFile(path, xmlString);
            creator.createBundleFile();
        }
    }

    @Override
    public void createBundleXmlFile() {
        createBundleXmlFile(FhirExport.getHomePath(), FhirExport.getFhirContext());
    }

    /**
     * This runs inside the BaseWrapper constructor before this class's fields exist, so it returns
     * a constant.
     */
    @Override
    protected MyBundle.BundleArt obtainBundleArt() {
        return MyBundle.BundleArt.ADRESSBUCH;
    }
}
