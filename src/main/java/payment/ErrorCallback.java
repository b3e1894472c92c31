package payment;

import payment.mapping.CallbackHolder;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;

import model.ResponseEnvelope;

/**
 * Invoked when the server returns an error.
 */
public final class ErrorCallback implements CallbackHolder.PaymentListener<ResponseEnvelope, ErrorResponse> {

    public final PaymentTask task;

    public ErrorCallback(PaymentTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(ErrorResponse error) {
        // Errors go out through the success callback, wrapped in a ResultHolder with error set and
        // bytes left null.
        PaymentTask.ResultHolder result = new PaymentTask.ResultHolder(error);
        task.callback.success(result);
    }
}
