/*
 * Sends a signed JSON payload as a POST form field and routes the outcome to a Callbacks.Callback.
 * send wraps the payload in a GsonRequest whose success and error listeners share that callback,
 * sets a retry policy, and adds the request to the shared queue, creating the RequestQueueHolder
 * on first use.
 */
package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.http.GsonRequest;
import app.http.RequestQueueHolder;
import payment.mapping.Callbacks;
import payment.model.SignatureResponse;

public final class VolleyRequestSender implements Callbacks<String, JSONObject, SignatureResponse, ErrorResponse> {
    public final Context context;
    public static VolleyRequestSender instance;

    public VolleyRequestSender(final Context context) {
        this.context = context;
    }

    public final void send(final String url, final JSONObject signedPayload, final Callback callback) {
        final Map<String, String> params = new HashMap<>();
        // The whole payload, serialised with JSONObject.toString(), travels as the single form
        // parameter datoEntrada.
        params.put("datoEntrada", signedPayload.toString());

        final GsonRequest<SignatureResponse> gsonRequest =
                new GsonRequest<>(url, params, new SuccessResponseListener(callback), new ErrorResponseListener(callback));
        // Each attempt times out after 20000 ms; the retry count and backoff multiplier keep
        // Volley's defaults.
        final DefaultRetryPolicy policy = new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        gsonRequest.setRetryPolicy(policy);

        // Lazily create the shared request queue holder
        final RequestQueueHolder holder;
        // Locking on the class object keeps two concurrent first sends from creating two holders.
        synchronized (RequestQueueHolder.class) {
            if (RequestQueueHolder.instance == null) {
                RequestQueueHolder.instance = new RequestQueueHolder(context);
            }
            holder = RequestQueueHolder.instance;
        }
        holder.getRequestQueue().add(gsonRequest);
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored once instance
     * exists.
     */
    public static synchronized VolleyRequestSender getInstance(final Context context) {
        if (instance == null) {
            instance = new VolleyRequestSender(context);
        }

        return instance;
    }
}
