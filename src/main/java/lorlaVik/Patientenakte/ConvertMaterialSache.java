/*
 * Reads manufacturer, item name, article number and storage place from a source object T, one
 * independent getter per field.
 */
package lorlaVik.Patientenakte;

public interface ConvertMaterialSache<T> extends IPatientenakteBase<T> {

    String convertNameDesHerstellers(T in);

    String convertMaterialOderSachName(T in);

    String convertArtikelnummer(T in);

    String convertAufbewahrungsOrt(T in);
}
