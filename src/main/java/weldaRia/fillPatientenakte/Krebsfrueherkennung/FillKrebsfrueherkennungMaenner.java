/*
 * Assembles the FHIR Composition for the KrebsfrueherkennungMaenner document. It sets type, title
 * and the sections that group the related Observation and ServiceRequest entries.
 * FillKrebsfrueherkennungBase holds the composition and supplies status, subject, encounter, date,
 * author and the section helpers. This class adds the type code, a fixed title and the section
 * contents taken from a KrebsfrueherkennungMaennerElemente container returned by the converter.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungTeilbereiche;
import codeSystem.Ressourcentyp;

import container.krebsfrueherkennung.KrebsfrueherkennungMaennerElemente;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaenner;

import org.hl7.fhir.r4.model.Composition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungMaenner<T> extends FillKrebsfrueherkennungBase<T> {

  private ConvertKrebsfrueherkennungMaenner<T> converter;
  private static final
  String PROFILE = "https://fhir.kbv"
      + ".de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Maenner|1.2.0";
  private static final
  Logger LOG = LoggerFactory.getLogger(FillKrebsfrueherkennungMaenner.class);

  public FillKrebsfrueherkennungMaenner(T informationContainingObject,
                                        ConvertKrebsfrueherkennungMaenner<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  public Composition convertAll() {
    convertStatus();
    convertType();
    convertSubject();
    convertEncounter();
    convertDate();
    convertAuthor();
    convertTitle();
    convertSection();
    return composition;
  }

  private void convertType() {
    // The type comes from the Ressourcentyp code system rather than from the input object, so
    // every Composition built here carries the same type.
    this.composition.setType(prepareCodeableConcept(
        Ressourcentyp.KREBSFRUEHERKENNUNGMAENNER));
  }

  private void convertTitle() {
    this.composition.setTitle("Krebsfrueherkennung Maenner");
  }

  private void convertSection() {
    // A container reporting isEmpty is treated as an error, because a Composition with no section
    // entries is rejected outright.
    KrebsfrueherkennungMaennerElemente elemente =
        converter.convertKrebsfrueherkennungMaennerElemente(informationContainingObject);
    if (elemente.isEmpty()) {
      LOG.error("Section ohne Elemente macht keinen Sinn");
      throw new RuntimeException();
    }
    // The multi-valued parts (anamnesis, findings, rectum/colon findings) go through the
    // collection helper. Order and Auftrag go through the single-entry helper.
    addCollectionOfSectionComponent(
        KrebsfrueherkennungTeilbereiche.ANAMNESE_DIVERSE, elemente.getAnamneseDiverse());
    addSectionComponent(
        KrebsfrueherkennungTeilbereiche.AUFTRAG, elemente.getAuftrag());
    addCollectionOfSectionComponent(
        KrebsfrueherkennungTeilbereiche.BEFUND_DIVERSE, elemente.getBefundDiverse());
    addCollectionOfSectionComponent(
        KrebsfrueherkennungTeilbereiche.BEFUND_REKTUM_KOLON, elemente.getBefundRektumKolon());
    // Two separate blood-pressure entries are filed under the same BLUTDRUCK section code, so both
    // readings end up in that one Teilbereich.
    addSectionComponent(
        KrebsfrueherkennungTeilbereiche.BLUTDRUCK, elemente.getBlutdruck1());
    addSectionComponent(
        KrebsfrueherkennungTeilbereiche.BLUTDRUCK, elemente.getBlutdruck2());
  }
}
