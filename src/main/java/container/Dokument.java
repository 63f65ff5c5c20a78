package container;

import java.util.Date;

import org.hl7.fhir.r4.model.Attachment;

import utility.HapiMethods;

/**
 * Plain data holder for a document. obtainAttachment copies only the fields that are set into a
 * FHIR Attachment.
 */
public class Dokument extends HapiMethods {
	
	enum Type {
		TEXTPLAIN, CHARSETUTF8, IMAGEPNG, PDF
	}

	private Type typ;
	private byte[] bytes;
	private String url;
	private Integer size;
	private byte[] hash;
	private String title;
	private Date erstelltAm;

	/**
	 * @param typ
	 * @param bytes
	 * @param url
	 * @param size
	 * @param hash
	 * @param title
	 * @param erstelltAm
	 */
	public Dokument(Type typ, byte[] bytes, String url, Integer size, byte[] hash, String title, Date erstelltAm) {
		super();
		this.typ = typ;
		this.bytes = bytes;
		this.url = url;
		this.size = size;
		this.hash = hash;
		this.title = title;
		this.erstelltAm = erstelltAm;
	}

	public Dokument() {
		super();
	}

	/**
	 * @return the typ
	 */
	public Type getTyp() {
		return typ;
	}

	/**
	 * @param typ
	 *            the typ to set
	 */
	public void setTyp(Type typ) {
		this.typ = typ;
	}

	/**
	 * @return the bytes
	 */
	public byte[] getBytes() {
		return bytes;
	}

	/**
	 * @param bytes
	 *            the bytes to set
	 */
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the size
	 */
	public Integer getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(Integer size) {
		this.size = size;
	}

	/**
	 * @return the hash
	 */
	public byte[] getHash() {
		return hash;
	}

	/**
	 * @param hash
	 *            the hash to set
	 */
	public void setHash(byte[] hash) {
		this.hash = hash;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the erstelltAm
	 */
	public Date getErstelltAm() {
		return erstelltAm;
	}

	/**
	 * @param erstelltAm
	 *            the erstelltAm to set
	 */
	public void setErstelltAm(Date erstelltAm) {
		this.erstelltAm = erstelltAm;
	}
	
	public Attachment obtainAttachment() {
		Attachment att = new Attachment();
		// The type name is only a fallback title. A non-empty title set further down overwrites
		// it.
		if (typ != null) {
			att.setTitle(typ.toString());
		}
		if (bytes != null) {
			att.setData(bytes);
		}
		// A null or empty URL is left off the Attachment instead of being written as an empty
		// value.
		if (!isNullOrEmpty(url)) {
			att.setUrl(url);
		}
		if (!isNullOrEmpty(size)) {
			att.setSize(size);
		}
		if (hash != null) {
			att.setHash(hash);
		}
		// This runs after the type step on purpose, so an explicit title wins over the type name.
		if(!isNullOrEmpty(title)) {
			att.setTitle(title);
		}
		if (!isNullOrEmpty(erstelltAm)) {
			att.setCreation(erstelltAm);
		}
		return att;
	}

}
