/*
 * Holds one means of patient transport, made of an id, a coded type and free text for other types.
 * The object serves at once as the data and as its own converter. obtainResourceFiller hands
 * itself to the filler in both roles, and each convert* method returns this object's fields
 * regardless of the argument it receives.
 */
package container;

import codeSystem.KrankenbefoerderungBefoerderungsmitteltyp;

import weldaRia.fillPatientenakte.Muster.FillKrankenbefoerderungBefoerderungsmittel;

import lorlaVik.Patientenakte.muster.ConvertKrankenbefoerderungBefoerderungsmittel;

import java.util.List;

import utility.AdditionalInformationContainer;
import utility.MyStringBuilder;
import utility.UtilityMethods;

public class Befoerderungsmittel extends HapiObjectFiller implements ConvertKrankenbefoerderungBefoerderungsmittel<Befoerderungsmittel>
{
    /**
     * Only used to build convertId, prefixed to the type code.
     */
    private String id;
    private KrankenbefoerderungBefoerderungsmitteltyp typ;
    private String sonstigerTyp;

    public Befoerderungsmittel(String id, KrankenbefoerderungBefoerderungsmitteltyp typ, String sonstigerTyp)
    {
        this.id = id;
        this.typ = typ;
        this.sonstigerTyp = sonstigerTyp;
    }

    public String getId()
    {
        return id;
    }

    public KrankenbefoerderungBefoerderungsmitteltyp getTyp()
    {
        return typ;
    }

    public String getSonstigerTyp()
    {
        return sonstigerTyp;
    }


    public void setId(String id)
    {
        this.id = id;
    }

    public void setTyp(KrankenbefoerderungBefoerderungsmitteltyp typ)
    {
        this.typ = typ;
    }

    public void setSonstigerTyp(String sonstigerTyp)
    {
        this.sonstigerTyp = sonstigerTyp;
    }
    
    public FillKrankenbefoerderungBefoerderungsmittel<Befoerderungsmittel> obtainResourceFiller()
    {
        // The same instance is passed twice, as the source object and as the converter that reads
        // it.
        return new FillKrankenbefoerderungBefoerderungsmittel<>(this, this);
    }
    
    /**
     * No patient id is supplied, so null is returned.
     */
    @Override
    public Long convertPatientId(Befoerderungsmittel t)
    {
        return null;
    }

    /**
     * Concatenates the id and the type code with no separator. A null id gives the prefix "null",
     * because Java string concatenation turns null into that text.
     */
    @Override
    public String convertId(Befoerderungsmittel info)
    {
        return id + typ.getCode();
    }

    @Override
    public KrankenbefoerderungBefoerderungsmitteltyp convertTyp(Befoerderungsmittel mittel)
    {
        return typ;
    }

    @Override
    public String convertSpezifizierungSonstigesBefoerderungsmittel(Befoerderungsmittel mittel)
    {
        return sonstigerTyp;
    }

    /**
     * No additional information is supplied, so null is returned.
     */
    @Override
    public List<AdditionalInformationContainer> convertAdditional(Befoerderungsmittel info)
    {
        return null;
    }

    @Override
    public String toString()
    {
        MyStringBuilder sb = new MyStringBuilder("Befoerderungsmittel");

        // typ may be unset here.
        sb.add("Typ", typ == null ? null : typ.getDisplay());
        sb.add("Sonstiger Typ", sonstigerTyp);

        return sb.toString();
    }

    @Override
    public boolean isEmpty()
    {
        // Counts as empty only when the id, the type and the free text are all null or empty.
        return UtilityMethods.areAllNullOrEmpty(id, typ, sonstigerTyp);
    }
}
