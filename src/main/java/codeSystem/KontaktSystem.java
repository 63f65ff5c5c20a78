package codeSystem;

import org.hl7.fhir.r4.model.ContactPoint.ContactPointSystem;

/**
 * Kind of a contact entry. Not a CodeSystem: it only wraps the FHIR ContactPoint system.
 */
public enum KontaktSystem {
    PHONE(ContactPointSystem.PHONE),
    EMAIL(ContactPointSystem.EMAIL),
    FAX(ContactPointSystem.FAX);

    private final ContactPointSystem system;

    KontaktSystem(ContactPointSystem system) {
        this.system = system;
    }

    public ContactPointSystem getSystem() {
        return this.system;
    }
}
