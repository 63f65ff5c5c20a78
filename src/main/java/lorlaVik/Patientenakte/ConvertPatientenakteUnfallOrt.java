/*
 * Declares conversions for an Unfall location of type T: a name and an IAdresse.
 */
package lorlaVik.Patientenakte;

import containerInterface.IAdresse;

public interface ConvertPatientenakteUnfallOrt<T> extends IPatientenakteBase<T>
{
    String convertNameDesOrtes(T ort);

    /**
     * Returns the IAdresse interface type, not the Adresse class used for patients.
     */
    IAdresse convertAdresse(T ort);
}
