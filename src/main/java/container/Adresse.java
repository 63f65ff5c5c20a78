/*
 * Holds one postal or street address and converts it in both directions between this container and
 * a FHIR R4 Address. Fields are filled by setters, by copying another IAdresse implementation, or
 * by reading a FHIR Address in convertFhirAddressToAdresse. convertToFhirAddress maps the type,
 * writes the address lines (taken from the line list, or built from street parts carried as ISO
 * 21090 extensions), sets city, state, postal code and country, composes Address.text, and
 * finishes with the validity period. toString and stadtteilUndPeriodeToString give readable
 * summaries through MyStringBuilder.
 */
package container;

import containerInterface.IAdresse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.Address;
import org.hl7.fhir.r4.model.StringType;

import utility.HapiMethods;
import utility.MyStringBuilder;
import utility.UtilityMethods;
import utility.functionalInterfaces.IIsEmpty;

public class Adresse extends HapiMethods implements IIsEmpty
{
    //TODO: EnumType kann sicherlich auch in FHIR aufgeloest werden
    // Streetaddress oder Postbox
    private AdressTyp typ;
    
    // Eines muss gesetzt sein
    public enum AdressTyp
    {
        STRASSENANSCHRIFT,
        POSTFACH
    }
    //Kann Strasse, Hausnummer etc enthalten oder kompletter String
    private List<String> line = new ArrayList<>(2);
    private String strasse;
    private String hausnummer;
    private String adresszusatz;
    private String stadt;
    private String stadtteil;
    private String bundesland;
    private String postleitzahl;
    private String land;
    private Date periodStart;
    private Date periodEnd;
    
    private String postfachNummer;
    // Wird, falls gesetzt, als Text der FHIR-Adresse uebernommen
    private String adresseKomplettAlsString;
    // Konstruktor fuer Anfertigen der Objekte
    public Adresse()
    {
        // Empty by design
    }
    
    public Adresse(AdressTyp typ)
    {
        this.typ = typ;
    }

    // So konnen Container der Composite-Elements ineinander verschachtelt werden
    public Adresse(IAdresse adresse)
    {
        this.typ = adresse.convertTyp();
        this.line = adresse.convertLine();
        this.strasse = adresse.convertStrasse();
        this.hausnummer = adresse.convertHausnummer();
        this.adresszusatz = adresse.convertAdresszusatz();
        this.stadt = adresse.convertStadt();
        this.stadtteil = adresse.convertStadtteil();
        this.bundesland = adresse.convertBundesland();
        this.postleitzahl = adresse.convertPostleitzahl();
        this.land = adresse.convertLand();
        this.periodStart = adresse.convertPeriodStart();
        this.periodEnd = adresse.convertPeriodEnd();
        this.postfachNummer = adresse.convertPostfachNummer();
        this.adresseKomplettAlsString = adresse.convertAdresseKomplettAlsString();
    }

    public AdressTyp getTyp()
    {
        return typ;
    }

    public List<String> getLine()
    {
        return line;
    }
    
    /**
     * Appends to the current list. After setLine, this changes the caller's list, because setLine
     * keeps that list rather than a copy.
     */
    public void addToLine(String kompletteAdresse)
    {
        this.line.add(kompletteAdresse);
    }

    public String getStrasse()
    {
        return strasse;
    }

    public String getHausnummer()
    {
        return hausnummer;
    }

    public String getAdresszusatz()
    {
        return adresszusatz;
    }

    public String getStadt()
    {
        return stadt;
    }

    public String getStadtteil()
    {
        return stadtteil;
    }

    public String getBundesland()
    {
        return bundesland;
    }

    public String getPostleitzahl()
    {
        return postleitzahl;
    }

    public String getLand()
    {
        return land;
    }

    public Date getPeriodStart()
    {
        return periodStart;
    }

    public Date getPeriodEnd()
    {
        return periodEnd;
    }

    public String getPostfachNummer()
    {
        return postfachNummer;
    }

    public String getAdresseKomplettAlsString()
    {
        return adresseKomplettAlsString;
    }

    public void setTyp(AdressTyp typ)
    {
        this.typ = typ;
    }

    public void setLine(List<String> line)
    {
        this.line = line;
    }

    public void setStrasse(String strasse)
    {
        this.strasse = strasse;
    }

    public void setHausnummer(String hausnummer)
    {
        this.hausnummer = hausnummer;
    }

    public void setAdresszusatz(String adresszusatz)
    {
        this.adresszusatz = adresszusatz;
    }

    public void setStadt(String stadt)
    {
        this.stadt = stadt;
    }

    public void setStadtteil(String stadtteil)
    {
        this.stadtteil = stadtteil;
    }

    public void setBundesland(String bundesland)
    {
        this.bundesland = bundesland;
    }

    public void setPostleitzahl(String postleitzahl)
    {
        this.postleitzahl = postleitzahl;
    }

    public void setLand(String land)
    {
        this.land = land;
    }

    public void setPeriodStart(Date periodStart)
    {
        this.periodStart = periodStart;
    }

    public void setPeriodEnd(Date periodEnd)
    {
        this.periodEnd = periodEnd;
    }

    public void setPostfachNummer(String postfachNummer)
    {
        this.postfachNummer = postfachNummer;
    }

    public void setAdresseKomplettAlsString(String adresseKomplettAlsString)
    {
        this.adresseKomplettAlsString = adresseKomplettAlsString;
    }

    // Methoden fuer Rueckkonversion in die Resources

    @Nullable
    public Address convertToFhirAddress()
    {
        // Only line, the street parts, city, district, state, postcode, country and the two period
        // dates count here. An address holding only a type, a Postfach number or the complete text
        // therefore yields null.
        if (!isEmpty())
        {
            Address address = new Address();
            // POSTFACH becomes POSTAL and STRASSENANSCHRIFT becomes BOTH. Any other value reaches
            // the exception, which in this method means a null type.
            if (typ == AdressTyp.POSTFACH)
            {
                address.setType(Address.AddressType.POSTAL);
            }
            else if (typ == AdressTyp.STRASSENANSCHRIFT)
            {
                address.setType(Address.AddressType.BOTH);
            }
            else
            {
                throw new RuntimeException("unknown type: " + typ);
            }
            
            // The line text must exist before fillAddressText runs, because it forms the first
            // part of the composed Address.text.
            String line = fillAddressLine(address);
            addStringExtension(address, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-precinct", stadtteil);
            address.setCity(stadt);
            address.setState(bundesland);
            // TODO: ValueSet gegen Postleitzahl?
            if (!isNullOrEmpty(postleitzahl) && postleitzahl.length() < 11)
            {
                address.setPostalCode(postleitzahl);
            }
            address.setCountry(land);
            // The postcode is passed on whatever its length, so a code rejected above can still
            // appear in the composed text.
            fillAddressText(address, line, postleitzahl, stadt, bundesland, land);
            address.setPeriod(preparePeriod(periodStart, periodEnd));
            
            return address;
        }
        return null;
    }
    
    /**
     * Returns null for a null argument. Otherwise the copy constructor builds a container, and the
     * result is still null when that container counts as empty.
     */
    public static Address convertToFhirAddress(IAdresse adresse)
    {
        if(adresse != null)
        {
            Adresse container = new Adresse(adresse);
            return container.convertToFhirAddress();
        }
        return null;
    }

    /**
     * Die erste befuellte Addresszeile wird genutzt, um die komplette Adresse aufzubereiten
     */
    private String fillAddressLine(Address address)
    {
        // Returns the text form of the line for Address.text. With a filled line list, the first
        // entry is written, and the second whenever the list has at least two entries.
        String line = "";
        
        if (!UtilityMethods.isNullOrEmpty(this.line))
        {
            address.addLine(this.line.get(0));
            line = this.line.get(0);
            
            // Theoretisch ginge auch noch eine dritte Zeile, aber das wird nicht aufbereitet
            if (this.line.size() >= 2)
            {
                String zweiteZeile = this.line.get(1);
                address.addLine(zweiteZeile);
                line += " " + zweiteZeile;
            }
        }
        // ansonsten muss der String fuer die komplette Adressezeile aufbereitet werden
        else
        {
            // Used when the line list is null or empty. A single line element carries the street,
            // house number, additional locator and post box as separate extensions, and the joined
            // string becomes its visible value.
            StringType lineElement = address.addLineElement();
            addStringExtension(lineElement, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName", strasse);
            addStringExtension(lineElement, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber", hausnummer);
            addStringExtension(lineElement, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-additionalLocator", adresszusatz);
            addStringExtension(lineElement, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-postBox", postfachNummer);
            // The same string serves as the element value and as the return value, so Address.text
            // shows exactly what the line shows.
            line = concatenateString(" ", strasse, hausnummer, adresszusatz, postfachNummer);
            
            lineElement.setValueAsString(line);
        }
        return line;
    }
    
    private void fillAddressText(Address address, String line, String postalCode, String city, String state, String country)
    {
        // Explicit complete text takes precedence over any composed text.
        if (!isNullOrEmpty(adresseKomplettAlsString))
        {
            address.setText(adresseKomplettAlsString);
        }
        else
        {
            // The line text fills the street slot of composeAdresse, with house number, additional
            // locator and district passed as null. The text is then built from line, postcode,
            // city, state and country, joined with ", ".
            address.setText(composeAdresse(line, null, null, postalCode, city, null, state, country));
        }
    }

    @Nullable
    public static Adresse convertFhirAddressToAdresse(Address address)
    {
        // Builds a container from a FHIR Address and returns null for an empty one. Address.text
        // is not read into adresseKomplettAlsString.
        if (!isNullOrEmpty(address))
        {
            AdressTyp typ;
            Address.AddressType code = address.getType();
            // BOTH and PHYSICAL both become STRASSENANSCHRIFT, so a PHYSICAL address comes back as
            // BOTH when converted to FHIR again. Every other code throws.
            if (code == Address.AddressType.BOTH || code == Address.AddressType.PHYSICAL)
            {
                typ = AdressTyp.STRASSENANSCHRIFT;
            }
            else if (code == Address.AddressType.POSTAL)
            {
                typ = AdressTyp.POSTFACH;
            }
            else
            {
                throw new RuntimeException("Unbekannter Code " + code.getDisplay());
            }
            Adresse adresse = new Adresse(typ);
    
            // Each line element adds its string to line. If several elements carry the same
            // extension, the value from the later element wins.
            for (StringType stringType : address.getLine())
            {
                // After a round trip, an address first built from street parts returns with a
                // filled line list. The next convertToFhirAddress therefore takes the line-list
                // path and writes the joined string as a plain line, without the part extensions.
                adresse.addToLine(convertStringTypeToString(stringType));
    
                String street = readStringExtension(stringType, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName");
                if (!isNullOrEmpty(street))
                {
                    adresse.setStrasse(street);
                }
                String houseNumber = readStringExtension(stringType, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber");
                if (!isNullOrEmpty(houseNumber))
                {
                    adresse.setHausnummer(houseNumber);
                }
                String additional = readStringExtension(stringType, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-additionalLocator");
                if (!isNullOrEmpty(additional))
                {
                    adresse.setAdresszusatz(additional);
                }
                String postNumber = readStringExtension(stringType, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-postBox");
                if (!isNullOrEmpty(postNumber))
                {
                    adresse.setPostfachNummer(postNumber);
                }
            }
            // The postcode is read back without the 10-character limit applied on the way out.
            adresse.setStadt(address.getCity());
            adresse.setStadtteil(readStringExtension(address, "http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-precinct"));
            adresse.setBundesland(address.getState());
            adresse.setPostleitzahl(address.getPostalCode());
            adresse.setLand(address.getCountry());
            adresse.setPeriodStart(retrieveStartFromPeriod(address.getPeriod()));
            adresse.setPeriodEnd(retrieveEndFromPeriod(address.getPeriod()));
            return adresse;
        }
        return null;
    }


    @Override
    public String toString()
    {
        // Fuer Strassenanschrift, Postfach, oder P.O. Box??
        String nameType = "";
        // A null type leaves the heading as an empty string.
        if (typ == AdressTyp.STRASSENANSCHRIFT)
        {
            nameType = "Straßenanschrift";
        }
        else if (typ == AdressTyp.POSTFACH)
        {
            nameType = "Postfach";
        }
        
        MyStringBuilder msb = new MyStringBuilder(nameType);
        if (!isNullOrEmpty(line))
        {
            if (!isNullOrEmpty(line.get(0)))
            {
                msb.add("Adresszeile 1", line.get(0));
            }
            if (line.size() > 1)
            {
                msb.add("Adresszeile 2", line.get(1));
            }
        }
        msb.add("Straße", strasse);
        msb.add("Hausnummer", hausnummer);
        msb.add("Adresszusatz", adresszusatz);
        msb.add("Postfach", postfachNummer);
        msb.add("Stadt", stadt);
        msb.add("Stadtteil", stadtteil);
        msb.add("Bundesland", bundesland);
        msb.add("Postleitzahl", postleitzahl);
        msb.add("Land", land);
        msb.add("Gültig seit", periodStart);
        msb.add("Gültig bis", periodEnd);
        return msb.toString();
    }

    /**
     * Summarises only the district and the validity period, under a fixed heading.
     */
    public String stadtteilUndPeriodeToString()
    {
        MyStringBuilder msb = new MyStringBuilder("Zusätzliche Information Patientenadresse");
        msb.add("Stadtteil", stadtteil);
        msb.add("Gültig seit", periodStart);
        msb.add("Gültig bis", periodEnd);
        return msb.toString();
    }

    @Override
    public boolean isEmpty()
    {
        // Must stay in step with the fields read by convertToFhirAddress. A field missing from
        // this list cannot on its own stop the conversion from returning null.
        return allNullOrEmpty(line, strasse, hausnummer, adresszusatz,
                              stadt, stadtteil, bundesland, postleitzahl, land, periodStart, periodEnd);
    }

    /**
     * Joins the eight parts in this fixed order using ", " as the separator.
     */
    public static String composeAdresse(String strasse, String hausnummer, String adresszusatz, String postleitzahl,
            String stadt, String stadtteil, String bundesland, String land)
    {
        return concatenateString(", ", strasse, hausnummer, adresszusatz, postleitzahl, stadt, stadtteil,
                                 bundesland, land);
    }
}
