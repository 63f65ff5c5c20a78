/*
 * Supplies one KBV Pruefnummer with no source object, as a fixed value.
 */
package lorlaVik.additional;

public interface ConvertVoSSystem
{
    String convertkbvPruefnummer();
}
