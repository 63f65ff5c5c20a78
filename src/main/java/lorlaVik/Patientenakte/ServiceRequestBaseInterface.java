package lorlaVik.Patientenakte;

/**
 * Common base of the converters whose fillers build a ServiceRequest.
 */
public interface ServiceRequestBaseInterface<T> extends IPatientenakteBase<T> {
    String convertBegegnungId(T serviceRequest);
}
