package lorlaVik.Patientenakte;

import codeSystem.BefundArt;

import container.BefundKomponente;

import java.util.Set;

/**
 * Reads a finding from T: its kind as a BefundArt, a Loinc code, free text and a set of
 * components.
 */
public interface ConvertObservationBefund<T> extends ObservationBaseInterface<T> {

    BefundArt convertBefundart(T in);

    String convertLoinc(T in);

    String convertFreitextBefund(T in);

    /**
     * A Set, so components that are equal under BefundKomponente's equality collapse into one, and
     * order is not guaranteed.
     */
    Set<BefundKomponente> convertBefundKomponente(T in);

}
