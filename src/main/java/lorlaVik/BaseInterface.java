package lorlaVik;

import java.util.List;

import utility.AdditionalInformationContainer;

/**
 * Base interface for all other converter interfaces. We defined {@code convertId} which should give you a id as a string.
 *
 * @param <T> type of sourceObject
 */
public interface BaseInterface<T>
{
    String convertId(final T sourceObject);
    /**
     * Extra data for each source object that has no dedicated convert method.
     */
    List<AdditionalInformationContainer> convertAdditional(final T sourceObject);
}
