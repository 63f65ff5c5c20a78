/*
 * Reads one timestamp Date from T, on top of BaseInterface.
 */
package lorlaVik.additional;

import lorlaVik.BaseInterface;

import java.util.Date;

public interface ConvertProvenienz<T> extends BaseInterface<T>
{
    Date convertZeitstempel(final T sourceObject);
}
