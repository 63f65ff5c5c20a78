/*
 * Reads medication data from a source object T. It extends no base interface, so an implementer
 * supplies its own convertId alongside the field getters.
 */
package lorlaVik.Patientenakte;

import java.util.Date;
import java.util.List;

import utility.IngredientForInterface;

public interface ConvertMedikamentVoS<T> {

    String convertId(T in);

    String convertPzn(T in);

    String convertHandelsname(T in);

    Boolean convertVerschreibungpflichtig(T in);

    String convertHersteller(T in);

    String convertDarreichungsformCode(T in);

    String convertDarreichungsformText(T in);

    /**
     * Ingredients come back as a List of IngredientForInterface, so their order is kept as
     * returned.
     */
    List<IngredientForInterface> convertIngredients(T in);

    Double convertKostenInEuro(T in);

    String convertNormgroesse(T in);

    String convertInhaltName(T in);

    /**
     * The amount and its unit come from two separate calls, so a caller needs both to read the
     * content correctly.
     */
    Double convertContentMengeWert(T in);

    String convertContentMengeEinheit(T in);

    String convertBatchLotNumber(T in);

    Date convertBatchAblaufdatum(T in);
}
