package com.lorlavan.tpvvinapplibrary;

/**
 * Implemented by the host app; each payment reports exactly one of the two results.
 */
public interface TPVVCallback {
    void paymentResultOK(ResultResponse result);

    void paymentResultKO(ErrorResponse error);
}
