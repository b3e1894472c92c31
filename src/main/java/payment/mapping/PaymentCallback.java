/*
 * Does the same JSON-tree round trip as MappingCallback, but into a ResponseEnvelope for a
 * listener such as SignatureReplyCallback. Errors pass through unchanged.
 */
package payment.mapping;

import com.google.gson.Gson;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;

import model.ResponseEnvelope;
import payment.model.SignatureResponse;

/**
 * Reads the gateway's reply as the web-view request envelope for its listener; failures pass
 * through.
 */
public final class PaymentCallback implements Callbacks.Callback<SignatureResponse, ErrorResponse> {
    public final CallbackHolder.PaymentListener<ResponseEnvelope, ErrorResponse> listener;

    public PaymentCallback(final CallbackHolder.PaymentListener<ResponseEnvelope, ErrorResponse> listener) {
        this.listener = listener;
    }

    @Override
    public final void success(final SignatureResponse response) {
        final Gson gson = new Gson();
        // Fields absent from the reply stay null in the envelope instead of failing here.
        listener.onSuccess(gson.fromJson(gson.toJsonTree(response), ResponseEnvelope.class));
    }

    @Override
    public final void failure(final ErrorResponse error) {
        listener.onFailure(error);
    }
}
