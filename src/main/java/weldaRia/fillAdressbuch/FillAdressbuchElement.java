/*
 * Shared base for the address-book fillers: it hands the source object and converter to WeldaRia
 * and fixes the bundle id at 1.
 */
package weldaRia.fillAdressbuch;

import weldaRia.WeldaRia;

import lorlaVik.BaseInterface;

public abstract class FillAdressbuchElement<T> extends WeldaRia<T> {


    public FillAdressbuchElement(T t, BaseInterface<T> converter) {
        super(t, converter);
    }

    @Override
    public Long getBundleId() {
        return 1l;
    }
}
