package lorlaVik.Patientenakte.muster;

import codeSystem.KrankenbefoerderungBefoerderungsmitteltyp;

import lorlaVik.Patientenakte.IPatientenakteBase;

/**
 * Yields the KrankenbefoerderungBefoerderungsmitteltyp of one means of transport from T, plus a
 * free-text specification, on top of IPatientenakteBase.
 */
public interface ConvertKrankenbefoerderungBefoerderungsmittel<T> extends IPatientenakteBase<T> {
    KrankenbefoerderungBefoerderungsmitteltyp convertTyp(T mittel);

    /**
     * Only read when the type is SONSTIGE.
     */
    String convertSpezifizierungSonstigesBefoerderungsmittel(T mittel);
}
