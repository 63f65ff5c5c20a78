/*
 * Carries an XML string together with a bundle type and a person's first name, last name and id.
 * Each field has a plain setter and a change variant that returns this, so calls can be chained,
 * as in new EncodedXml().changeXmlString(xml).changeBundleType(type). Constructors cover the XML
 * and type only, everything except the XML, or all fields. Fields that are not set stay null.
 */
package utility;

public class EncodedXml {
	/**
	 * this class is used for connecting the resources
	 */
	private String xmlString;
	private	String bundleType;
	private String vorname;
	private String nachname;
	private String id;

	public EncodedXml(String xmlString, String bundleType, String vorname, String nachname, String id) {
		this(xmlString,bundleType);
		this.vorname = vorname;
		this.nachname = nachname;
		this.id = id;
	}

	/**
	 * Leaves xmlString null, to be filled in later through setXmlString or changeXmlString.
	 */
	public EncodedXml(String bundleType, String vorname, String nachname, String id) {
		this.bundleType = bundleType;
		this.vorname = vorname;
		this.nachname = nachname;
		this.id = id;
	}

	public EncodedXml(String xmlString, String bundleType) {
		this.xmlString = xmlString;
		this.bundleType = bundleType;
	}

	public EncodedXml() {
	}

	public String getXmlString() {
		return this.xmlString;
	}

	public void setXmlString(String xmlString) {
		this.xmlString = xmlString;
	}

    /**
     * Changes this instance instead of copying it, so every holder of the reference sees the new
     * string.
     */
    public EncodedXml changeXmlString(String xmlString) {
        this.xmlString = xmlString;
        return this;
    }

	public String getBundleType() {
		return this.bundleType;
	}

	public void setBundleType(String bundleType) {
		this.bundleType = bundleType;
	}

    public EncodedXml changeBundleType(String bundleType) {
        this.bundleType = bundleType;
        return this;
    }

	public String getVorname() {
		return this.vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

    public EncodedXml changeVorname(String vorname) {
        this.vorname = vorname;
        return this;
    }

	public String getNachname() {
		return this.nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

    public EncodedXml changeNachname(String nachname) {
        this.nachname = nachname;
        return this;
    }

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

    public EncodedXml changeId(String id) {
        this.id = id;
        return this;
    }

}
