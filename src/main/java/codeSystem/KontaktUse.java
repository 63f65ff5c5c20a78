package codeSystem;

import org.hl7.fhir.r4.model.ContactPoint.ContactPointUse;

/**
 * Purpose of a contact entry. Not a CodeSystem: it only wraps the FHIR ContactPoint use.
 */
public enum KontaktUse {
    HOME(ContactPointUse.HOME),
    MOBIL(ContactPointUse.MOBILE),
    WORK(ContactPointUse.WORK);

    private final ContactPointUse use;

    KontaktUse(ContactPointUse use) {
        this.use = use;
    }

    public ContactPointUse getUse() {
        return this.use;
    }
}
