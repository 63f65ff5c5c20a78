package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import weldaRia.fillPatientenakte.Muster.ServiceRequestBaseFiller;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

/**
 * Shared base for the screening ServiceRequest builders. It takes the serviceRequest field and the
 * status, intent and subject steps from ServiceRequestBaseFiller unchanged.
 */
public abstract class FillServiceRequestKrebsfrueherkennungBase<T> extends ServiceRequestBaseFiller<T> {

    public FillServiceRequestKrebsfrueherkennungBase(T informationContainingObject, ServiceRequestBaseInterface<T> converter) {
        super(informationContainingObject, converter);
    }
}
