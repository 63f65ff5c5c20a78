/*
 * Abstract base for the patient-record fill classes: it keeps the patient id and the converter,
 * and reports the converter's patient id as the bundle id.
 */
package weldaRia.fillPatientenakte;

import weldaRia.WeldaRia;

import lorlaVik.Patientenakte.IPatientenakteBase;

public abstract class FillPatientenakteElement<T extends Object> extends WeldaRia<T> {

    protected Long patientId;

    private IPatientenakteBase<T> converter;

    public FillPatientenakteElement(T informationContainingObject, IPatientenakteBase<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public Long getBundleId() {
        return converter.convertPatientId(informationContainingObject);
    }
}
