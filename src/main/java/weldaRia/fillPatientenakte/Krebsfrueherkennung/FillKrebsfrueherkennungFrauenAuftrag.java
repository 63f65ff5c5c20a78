/*
 * Builds a FHIR ServiceRequest for the women's screening order. Status, intent and subject come
 * from the inherited steps, while this class sets a fixed order code, a period from the received
 * and sent dates, and one extension that groups the order details as sub-extensions. Missing dates
 * are replaced, not rejected, so the period always has both ends set.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Ressourcentyp;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAuftrag;

import java.util.Date;

import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauenAuftrag<T> extends FillServiceRequestKrebsfrueherkennungBase<T> {

    private ConvertKrebsfrueherkennungFrauenAuftrag<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Auftrag|1.2.0";
    private static final Logger LOG = LoggerFactory
            .getLogger(FillKrebsfrueherkennungFrauenAuftrag.class);


    public FillKrebsfrueherkennungFrauenAuftrag(T informationContainingObject, ConvertKrebsfrueherkennungFrauenAuftrag<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }


    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public ServiceRequest convertAll() {
        // The extension is added after all standard fields; convertAll returns the shared
        // serviceRequest built by these steps.
        convertStatus();
        convertIntent();
        convertCode();
        convertSubject();
        convertOccurrence();
        convertExtension();
        LOG.debug("here");
        return serviceRequest;
    }

    private void convertCode() {
        // The code is fixed, so every order built here carries the same type code.
        serviceRequest.setCode(prepareCodeableConcept(Ressourcentyp.KREBSFRUEHERKENNUNGFRAUENAUFTRAG));
    }

    private void convertOccurrence() {
        Date start = this.converter.convertEingangsdatum(informationContainingObject);
        Date end = this.converter.convertAusgangsdatum(informationContainingObject);
        // Each end is replaced on its own. For example, with a received date and no sent date, the
        // start keeps its value and only the end gets the inherited unknown-date replacement.
        if (isNullOrEmpty(start)) {
            start = generateUnknownDateReplacement();
        }
        if (isNullOrEmpty(end)) {
            end = generateUnknownDateReplacement();
        }
        serviceRequest.setOccurrence(preparePeriod(start, end));
    }

    private void convertExtension() {
        // A parent extension is created on the request, and the five sub-extensions below are
        // nested inside it under their names.
        Extension ext = addExtensionExtension(serviceRequest, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krebsfrueherkennung_Auftrag_Zusatzinformation");
        addStringExtension(ext, "untersuchungsnummer", converter.convertUntersuchungsnummer(informationContainingObject));
        addBooleanExtension(ext, "wiederholungsuntersuchung", converter.convertIstWiederholungsuntersuchung(informationContainingObject));
        // The converter returns the year as an Integer, so it is turned into a Date before being
        // stored as a year-precision extension.
        addYearExtension(ext, "jahr_der_letzten_Untersuchung", convertIntegerToDate(converter.convertJahrDerLetztenUntersuchung(informationContainingObject)));
        addStringExtension(ext, "nummer_letzter_zytologischer_Befund", converter.convertNummerLetzterZytologischerBefund(informationContainingObject));
        addStringExtension(ext, "gruppe_des_letzten_Befundes", converter.convertGruppeDesLetztenBefundes(informationContainingObject));
    }
}
