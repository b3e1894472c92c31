/*
 * Receives the outcome of the PaymentTask the activity starts. A failure is reported to the host
 * as a KO ErrorResponse and the screen closes; success posts the task's bytes to the gateway URL
 * in the web view.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.view.View;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.UseCase;
import payment.PaymentTask;

final public class PaymentRequestCallback implements UseCase.Callback {

    final public PaymentPresenter presenter;
    final public String url;

    public PaymentRequestCallback(PaymentPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void onError(Object o) {
        // Both methods need a PaymentTask.ResultHolder and a presenter whose view is
        // WebViewPaymentActivity, otherwise the casts throw.
        PaymentTask.ResultHolder resultHolder = (PaymentTask.ResultHolder) o;
        try {
            TPVV.mCallback.paymentResultKO(new ErrorResponse(resultHolder.error.getCode(), resultHolder.error.getDesc()));
        } catch (Exception e) {
            e.getMessage();
        }
        ((WebViewPaymentActivity) this.presenter.activity).progressBar.setVisibility(View.INVISIBLE);
        ((WebViewPaymentActivity) this.presenter.activity).finish();

    }

    @Override
    public final void onSuccess(Object o) {
        PaymentTask.ResultHolder resultHolder = (PaymentTask.ResultHolder) o;
        ((WebViewPaymentActivity) this.presenter.activity).loadPost(this.presenter, this.url, resultHolder.bytes);

    }
}
