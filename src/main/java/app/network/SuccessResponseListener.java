/*
 * Forwards a parsed response to the callback's success method after casting it to
 * SignatureResponse. Because the listener is raw-typed, it is accepted wherever a
 * Response.Listener of any type is expected.
 */
package app.network;

import com.android.volley.Response;

import payment.mapping.Callbacks;
import payment.model.SignatureResponse;

public final class SuccessResponseListener implements Response.Listener {
    public final Callbacks.Callback callback;

    public SuccessResponseListener(final Callbacks.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(final Object response) {
        final SignatureResponse signatureResponse = (SignatureResponse) response;
        callback.success(signatureResponse);
    }
}
