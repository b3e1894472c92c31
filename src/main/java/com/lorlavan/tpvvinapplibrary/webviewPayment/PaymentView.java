package com.lorlavan.tpvvinapplibrary.webviewPayment;

/**
 * A payment screen, as the presenter and the payment flow hold it.
 */
public interface PaymentView {
}
