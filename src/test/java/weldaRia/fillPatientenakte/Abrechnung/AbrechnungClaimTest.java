/*
 * Checks the Abrechnung fillers, which turn converters into R4 Claim resources: every claim is
 * checked for patient, type and subtype, then for the items, supporting information, coverage and
 * extensions its variant adds. Helpers build a billing position with one material, a set of
 * converter fields shared by the BG, Privat, HzV and Vertragsaerztlich variants, and extra items
 * with fixed quantity and price. One test also hands a PatientenWrapper to the filler, so the
 * material lands in the wrapper's bundle as a Device that the claim's detail line references.
 */
package weldaRia.fillPatientenakte.Abrechnung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import codeSystem.AbrechnungArt;
import codeSystem.Auslagenart;
import codeSystem.Entschaedigungsart;
import codeSystem.Gebuehrenordnung;

import container.Abrechnungsposition;
import container.Auslagen;
import container.Entschaedigung;
import container.GebuehrenordnungspositionPrivatZusaetzlich;
import container.Mahnung;
import container.MaterialSachkosten;
import container.SonstigesHonorar;

import containerInterface.IAbrechnungsposition;

import eldeNor.PatientenWrapper;

import lorlaVik.Patientenakte.ConvertAbrechnungBg;
import lorlaVik.Patientenakte.ConvertAbrechnungHzvBesondereVersorgungSelektiv;
import lorlaVik.Patientenakte.ConvertAbrechnungPrivat;
import lorlaVik.Patientenakte.ConvertAbrechnungVertragsaerztlich;
import lorlaVik.Patientenakte.ConvertAbrechnungVorlaeufig;
import lorlaVik.Patientenakte.ConvertAbrechnungVorlaeufig2;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Device;
import org.hl7.fhir.r4.model.Extension;
import org.junit.jupiter.api.Test;

import testutil.Converter;

import utility.ReferenceUtil;

class AbrechnungClaimTest {

    /**
     * One fixed instant handed to every converter; its value is never asserted.
     */
    private static final Date DATE = new Date(1600000000000L);
    /**
     * Each converter built through converter() carries one Mahnung, so each such claim is expected
     * to hold exactly one extension under this URL.
     */
    private static final String MAHNUNG = "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Abrechnung_Mahnung";

    /** A position as its source hands it over, with one material without price. */
    private static IAbrechnungsposition position(Double factor) {
        // The material gets sequence, name and ids but no price, which is why the detail line is
        // expected to have no unit price.
        MaterialSachkosten material = new MaterialSachkosten();
        material.setSequence(1);
        material.setName("Pflaster");
        material.setPatientId(7L);
        material.setRechnungId("R1");
        material.setSacheId("S1");
        // EBM with Leistungsziffer 03000 and quantity 2 are expected on the item; factor may be
        // null to leave the Steigerungsfaktor unset.
        return Converter.of(IAbrechnungsposition.class, "convertSequence", 1,
                "convertGebuehrenordnung", Gebuehrenordnung.EBM, "convertLeistungsziffer", "03000",
                "convertAnzahlDerLeistung", 2, "convertSteigerungsFaktor", factor, "convertBegegnungId", "B1",
                "convertMaterialSachkostenList", List.of(material), "convertMaterialSacheSet", Set.of(material.obtainFiller()),
                "convertistAbrechnungsrelevant", true);
    }

    /**
     * Puts the fields shared by the final claim variants first, including patient id 7, and
     * appends the caller's pairs; more must itself hold name and value pairs or the combined array
     * loses its pairing.
     */
    private static <I> I converter(Class<I> type, Object... more) {
        Object[] base = {"convertId", "1", "convertPatientId", 7L, "convertIstAbgerechnet", true,
                "convertAbrechnungVorlaeufigId", "V1", "convertRechnungsnummer", "RN1", "convertRechnungsdatum", DATE,
                "convertMahnungen", List.of(new Mahnung(DATE, 2, 5.0))};
        Object[] all = new Object[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return Converter.of(type, all);
    }

    /**
     * Sets the fields every extra item shares, quantity 1.0 and unit price 3.5, and returns the
     * instance with its own type so callers can set the type-specific kind afterwards.
     */
    private static <P extends GebuehrenordnungspositionPrivatZusaetzlich> P item(P p, int sequence) {
        p.setSequence(sequence);
        p.setQuantity(1.0);
        p.setEinzelPreis(3.5);
        p.setPatientId(7L);
        p.setBegegnungId("B1");
        return p;
    }

    /**
     * Auslagen with sequence 1 and kind PORTO, expected later as modifier code
     * Porto_Versandkosten.
     */
    private static Auslagen auslagen() {
        Auslagen a = item(new Auslagen(), 1);
        a.setAuslagenart(Auslagenart.PORTO);
        return a;
    }

    /**
     * Patient id 7 must give Patient/Patient_7 and every claim here is expected with type
     * professional, so only the subtype tells the variants apart.
     */
    private static void assertHead(Claim claim, String subType) {
        assertEquals("Patient/Patient_7", claim.getPatient().getReference());
        assertEquals("professional", claim.getType().getCodingFirstRep().getCode());
        assertEquals(subType, claim.getSubType().getCodingFirstRep().getCode());
    }

    /**
     * Lists the supportingInfo sequence numbers in order, so count and numbering are checked
     * together.
     */
    private static List<Integer> sequences(Claim claim) {
        return claim.getSupportingInfo().stream().map(Claim.SupportingInformationComponent::getSequence).collect(Collectors.toList());
    }

    private static String code(Claim.ItemComponent item) {
        return item.getProductOrService().getCodingFirstRep().getCode();
    }

    /** The export's constructor; the position has no Steigerungsfaktor and its material no price. */
    @Test
    void vorlaeufig() {
        // Wraps the position in an Abrechnungsposition container, while vorlaeufig2 passes the
        // interface object directly.
        ConvertAbrechnungVorlaeufig<Object> c = Converter.of(ConvertAbrechnungVorlaeufig.class, "convertId", "1",
                "convertPatientId", 7L, "convertBehandelnderId", "BH1", "convertErstellungsdatum", DATE,
                "convertAbrechnungspositionen", List.of(new Abrechnungsposition(position(null))));

        Claim claim = (Claim) new FillAbrechnungVorlaeufig<>(new Object(), c).convertAllIncludingIdAndMeta();

        assertHead(claim, "Abrechnung_Vorlaeufig");
        Claim.ItemComponent item = claim.getItemFirstRep();
        assertEquals(1, claim.getItem().size());
        assertEquals("GOP", item.getCategory().getCodingFirstRep().getCode());
        // System and code are joined with a bar so one assertion covers both.
        assertEquals("https://fhir.kbv.de/NamingSystem/KBV_NS_Base_EBM|03000",
                item.getProductOrService().getCodingFirstRep().getSystem() + "|" + code(item));
        assertEquals(2, item.getQuantity().getValue().intValue());
        // A null Steigerungsfaktor must leave the factor unset rather than writing zero.
        assertFalse(item.hasFactor());
        assertEquals("Pflaster", item.getDetailFirstRep().getProductOrService().getText());
        assertFalse(item.getDetailFirstRep().hasUnitPrice());
        // istAbrechnungsrelevant true must appear as a BooleanType extension on the item.
        assertEquals(true, ((BooleanType) item.getExtensionByUrl(
                "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_istAbrechnungsrelevant").getValue()).getValue());
    }

    @Test
    void vorlaeufig2() {
        // Names a Betriebsstaette instead of a Behandelnder; factor 2.3 must be copied to the item
        // unchanged and the one material must give one detail.
        ConvertAbrechnungVorlaeufig2<Object> c = Converter.of(ConvertAbrechnungVorlaeufig2.class, "convertId", "1",
                "convertPatientId", 7L, "convertBetriebstaetteId", "BS1", "convertErstellungsdatum", DATE,
                "convertAbrechnungspositionen", List.of(position(2.3)));

        Claim claim = (Claim) new FillAbrechnungVorlaeufig2<>(new Object(), c).convertAllIncludingIdAndMeta();

        assertHead(claim, "Abrechnung_Vorlaeufig");
        assertEquals(1, claim.getItem().size());
        assertEquals(2.3, claim.getItemFirstRep().getFactor().doubleValue());
        assertEquals(1, claim.getItemFirstRep().getDetail().size());
    }

    @Test
    void vorlaeufigWithWrapperAddsMaterialToBundle() {
        // No convertId is given here; only the claim's content and the wrapper's bundle are
        // checked.
        ConvertAbrechnungVorlaeufig<Object> c = Converter.of(ConvertAbrechnungVorlaeufig.class, "convertPatientId", 7L,
                "convertBehandelnderId", "BH1", "convertErstellungsdatum", DATE,
                "convertAbrechnungspositionen", List.of(new Abrechnungsposition(position(null))));
        PatientenWrapper wrapper = new PatientenWrapper("7");

        // The extra patient id and wrapper make the filler put the material into the wrapper's
        // bundle while building the claim, so exactly one entry is expected for the one material.
        Claim claim = new FillAbrechnungVorlaeufig<>(new Object(), c, 7L, wrapper).convertAll();

        assertEquals(1, wrapper.getMyBundle().getBundle().getEntry().size());
        Device device = (Device) wrapper.getMyBundle().getBundle().getEntryFirstRep().getResource();
        assertEquals("Pflaster", device.getDeviceNameFirstRep().getName());
        // the material line's udi meets the Device in the bundle
        assertEquals("Device/" + device.getIdElement().getIdPart(),
                claim.getItemFirstRep().getDetailFirstRep().getUdiFirstRep().getReference());
    }

    @Test
    void bg() {
        // Receiver O1 and creator organisation O2; the provider must reference the creator.
        ConvertAbrechnungBg<Object> c = converter(ConvertAbrechnungBg.class, "convertRechnungsempfaengerId", "O1",
                "convertOrganisationRechnungserstellerId", "O2",
                "convertAuslagen", List.of(auslagen()), "convertSonstigesHonorar", List.of(item(new SonstigesHonorar(), 2)),
                "convertBemerkung", "b");

        Claim claim = (Claim) new FillAbrechnungBg<>(new Object(), c).convertAllIncludingIdAndMeta();

        assertHead(claim, "BG");
        // Compared against ReferenceUtil's reference string for O2 rather than a literal, so both
        // sides share one format.
        assertEquals(ReferenceUtil.createOrganisationReferenceString("O2"), claim.getProvider().getReference());
        // Auslagen must come first, then Sonstiges Honorar, whose code is Besondere_Kosten.
        assertEquals(List.of("Auslagen", "Besondere_Kosten"), List.of(code(claim.getItem().get(0)), code(claim.getItem().get(1))));
        assertEquals(1, claim.getExtensionsByUrl(MAHNUNG).size());
        // The Bemerkung extension is looked up by the bare name bemerkung, not by a full URL.
        assertEquals("b", claim.getExtensionByUrl("bemerkung").getValue().primitiveValue());
    }

    @Test
    void privat() {
        // Entschaedigung with sequence 3 and kind WEGEGELD.
        Entschaedigung wegegeld = item(new Entschaedigung(), 3);
        wegegeld.setEntschaedigungsart(Entschaedigungsart.WEGEGELD);
        ConvertAbrechnungPrivat<Object> c = converter(ConvertAbrechnungPrivat.class,
                "convertPrivaterAbrechnungstyp", AbrechnungArt.PRIVAT, "convertAuslagen", List.of(auslagen()),
                "convertSonstigesHonorar", List.of(item(new SonstigesHonorar(), 2)), "convertAktenzeichen", "AZ",
                "convertEntschaedigung", List.of(wegegeld));

        Claim claim = (Claim) new FillAbrechnungPrivat<>(new Object(), c).convertAllIncludingIdAndMeta();

        assertHead(claim, "Privat");
        // Items must come out as Entschaedigung, Auslagen, Sonstiges Honorar, which is not the
        // order of the sequence numbers 3, 1 and 2 set on them.
        assertEquals(List.of("Entschaedigung", "Auslagen", "Besondere_Kosten"),
                claim.getItem().stream().map(AbrechnungClaimTest::code).collect(Collectors.toList()));
        // Each item's kind goes into its first modifier: Wegegeld for the Entschaedigung,
        // Porto_Versandkosten for the Auslagen.
        assertEquals("Wegegeld", claim.getItemFirstRep().getModifierFirstRep().getCodingFirstRep().getCode());
        assertEquals("Porto_Versandkosten", claim.getItem().get(1).getModifierFirstRep().getCodingFirstRep().getCode());
        assertEquals(1, claim.getExtensionsByUrl(MAHNUNG).size());
        assertEquals(1, claim.getExtensionsByUrl("aktenzeichen").size());
    }

    @Test
    void hzvBesondereVersorgungSelektiv() {
        // With one Krankenversicherungsverhaeltnis, one Ringversuchszertifikat and one
        // Leistungsgenehmigung, three supportingInfo entries numbered 1 to 3 are expected.
        ConvertAbrechnungHzvBesondereVersorgungSelektiv<Object> c = converter(
                ConvertAbrechnungHzvBesondereVersorgungSelektiv.class, "convertKrankenversicherungsverhaeltnisId", "KV1",
                "convertVertragskennzeichen", "VK1", "convertRingversuchszertifikat", List.of("R1"),
                "convertLeistungsgenehmigung", List.of("L1"));

        Claim claim = (Claim) new FillAbrechnungHzvBesondereVersorgungSelektiv<>(new Object(), c).convertAllIncludingIdAndMeta();

        assertHead(claim, "HzV_BesondereVersorgung_Selektiv");
        assertEquals(List.of(1, 2, 3), sequences(claim));
        // The Vertragskennzeichen must go into the coverage as an identifier whose type text names
        // it.
        assertEquals("VK1", claim.getInsuranceFirstRep().getCoverage().getIdentifier().getValue());
        assertEquals("Vertragskennzeichen", claim.getInsuranceFirstRep().getCoverage().getIdentifier().getType().getText());
        assertEquals(1, claim.getExtensionsByUrl(MAHNUNG).size());
    }

    /** Without a Krankenversicherungsverhaeltnis the coverage falls back to the patient id. */
    @Test
    void vertragsaerztlich() {
        // One Ringversuchszertifikat and one Heilmittel Leistungsgenehmigung are supplied and
        // expected as supportingInfo 1 and 2.
        ConvertAbrechnungVertragsaerztlich<Object> c = converter(ConvertAbrechnungVertragsaerztlich.class,
                "convertBehandelnderBezug", "BH1", "convertScheinId", "S1", "convertKennzifferSa", "K1",
                "convertRingversuchszertifikat", List.of("R1"), "convertLeistungsgenehmigungHeilmittel", List.of("L1"));

        Claim claim = (Claim) new FillAbrechnungVertragsaerztlich<>(new Object(), c).convertAllIncludingIdAndMeta();

        assertHead(claim, "Vertragsaerztlich");
        assertEquals(List.of(1, 2), sequences(claim));
        // The expected coverage reference is built from patient id 7 passed as the string 7.
        assertEquals(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference("7").getReference(),
                claim.getInsuranceFirstRep().getCoverage().getReference());
        Extension ext = claim.getExtensionByUrl(
                "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Abrechnung_vertragsaerztlich_Zusatzinformation");
        // Schein id and Kennziffer SA must sit inside the Zusatzinformation extension; the
        // assertNull checks make sure they are not also written at claim level, where
        // getExtensionByUrl returns null when nothing matches.
        assertEquals("S1", ext.getExtensionByUrl("schein-ID").getValue().primitiveValue());
        assertEquals("K1", ext.getExtensionByUrl("kennziffer-SA").getValue().primitiveValue());
        assertNull(claim.getExtensionByUrl("schein-ID"));
        assertNull(claim.getExtensionByUrl("kennziffer-SA"));
    }
}
