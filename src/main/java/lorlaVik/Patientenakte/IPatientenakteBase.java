/*
 * Adds to BaseInterface one conversion that reads a Long patient id from any T, so every interface
 * extending it carries that method.
 */
package lorlaVik.Patientenakte;

import lorlaVik.BaseInterface;

public interface IPatientenakteBase<T> extends BaseInterface<T> {
    Long convertPatientId(T someObject);
}
