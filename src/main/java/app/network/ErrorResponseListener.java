/*
 * Maps a Volley failure to an error type label and reports it through the stored callback's
 * failure method as an ErrorResponse with a fixed code.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;

import payment.mapping.Callbacks;

public final class ErrorResponseListener implements Response.ErrorListener {

    public final Callbacks.Callback callback;

    public ErrorResponseListener(final Callbacks.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        String errorType = "";
        // Order matters: in Volley, NoConnectionError is a subclass of NetworkError. Testing it
        // here first makes a lost connection report TIME_OUT rather than NETWORK_ERROR.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            errorType = "TIME_OUT";
        } else if (error instanceof AuthFailureError) {
            errorType = "AUTH_FAILURE_ERROR";
        } else if (error instanceof ServerError) {
            errorType = "SERVER_ERROR";
        } else if (error instanceof NetworkError) {
            errorType = "NETWORK_ERROR";
        } else if (error instanceof ParseError) {
            errorType = "PARSE_ERROR";
        }

        // An error of any other type leaves errorType empty but still triggers failure.
        callback.failure(new ErrorResponse("5550", errorType));
    }

}
