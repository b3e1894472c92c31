/*
 * Adapts the transport's SignatureResponse into a PaymentResponse by writing it to a Gson JSON
 * tree and reading the tree back, so fields carry over by their serialized names and unmatched
 * ones are dropped. Errors reach the listener unchanged.
 */
package payment.mapping;

import com.google.gson.Gson;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;

import directpayment.response.PaymentResponse;
import payment.model.SignatureResponse;

/**
 * Reads the gateway's reply as a direct-payment response for its listener; failures pass through.
 */
public final class MappingCallback implements Callbacks.Callback<SignatureResponse, ErrorResponse> {
    public final CallbackHolder.MappingListener<PaymentResponse, ErrorResponse> listener;

    public MappingCallback(final CallbackHolder.MappingListener<PaymentResponse, ErrorResponse> listener) {
        this.listener = listener;
    }

    @Override
    public final void success(final SignatureResponse response) {
        final Gson gson = new Gson();
        // A new Gson is made for each reply; the conversion keeps no state between calls.
        listener.onSuccess(gson.fromJson(gson.toJsonTree(response), PaymentResponse.class));
    }

    @Override
    public final void failure(final ErrorResponse error) {
        listener.onFailure(error);
    }
}
