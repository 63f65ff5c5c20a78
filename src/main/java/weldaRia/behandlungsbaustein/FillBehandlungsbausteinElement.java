/*
 * Shared base for building block converters; passes object and converter up and gives every
 * subclass bundle ID 1.
 */
package weldaRia.behandlungsbaustein;

import weldaRia.WeldaRia;

import lorlaVik.BaseInterface;

public abstract class FillBehandlungsbausteinElement<T> extends WeldaRia<T> {

  public FillBehandlungsbausteinElement(T t, BaseInterface<T> converter) {
    super(t, converter);
  }

  @Override
  public Long getBundleId() {
    return 1L;
  }
}
