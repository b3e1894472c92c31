/*
 * Turns the server's reply to a direct payment into a PaymentTask.Outcome and reports it through
 * the owning task's callback. Error replies arrive as an ErrorResponse and are passed on
 * unchanged. A reply that arrives as a success is only reported as success when its codes check
 * out; otherwise it is rewritten into an error outcome.
 */
package app.payment2;

import payment.mapping.CallbackHolder;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;

import directpayment.response.PaymentResponse;

public final class PaymentCallback implements CallbackHolder.MappingListener<PaymentResponse, ErrorResponse> {

    public final PaymentTask owner;

    public PaymentCallback(final PaymentTask paymentTask) {
        this.owner = paymentTask;
    }

    @Override
    public void onFailure(final ErrorResponse errorResponse) {
        final PaymentTask.Outcome output = new PaymentTask.Outcome(errorResponse);
        this.owner.callback.failure(output);
    }

    @Override
    public void onSuccess(final PaymentResponse paymentResponse) {
        final PaymentTask.Outcome output;

        // Success needs all four conditions: top-level code "0", response data present, a response
        // code whose integer value is in 0–99 (for example "00"), and a non-empty authorisation
        // code. A non-numeric response code throws from parseInt.
        if ("0".equals(paymentResponse.getCode())
                && paymentResponse.getResponseData() != null
                && PaymentTask.isValidCode(paymentResponse.getResponseData().getResponse())
                && !paymentResponse.getResponseData().getAuthorisationCode().isEmpty()) {
            output = new PaymentTask.Outcome(paymentResponse.getResponseData());
            this.owner.callback.success(output);
            return;
        }

        // No code is checked here, so any other result with code "0" and response data is reported as "78"
        if ("0".equals(paymentResponse.getCode())
                && paymentResponse.getResponseData() != null
                && !PaymentTask.isValidCode(null)) {
            output = new PaymentTask.Outcome(new ErrorResponse("78", paymentResponse.getResponseData().getResponse()));
        } else {
            // When the top-level code is not "0" or there is no response data, the server's own
            // code and description are reported.
            output = new PaymentTask.Outcome(new ErrorResponse(paymentResponse.getCode(), paymentResponse.getDescription()));
        }
        this.owner.callback.failure(output);
    }

}
