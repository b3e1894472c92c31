/*
 * Volley POST request that sends a map of form parameters and parses the response body as JSON
 * with Gson. The constructor fixes the method to POST and stores params and listener. Volley then
 * calls getParams to build the body, parseNetworkResponse on a worker thread, and deliverResponse
 * with the parsed object.
 */
package app.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import payment.model.SignatureResponse;

public final class GsonRequest<T> extends Request<T> {
    public final Gson gson = new Gson();
    /**
     * The target class is fixed to SignatureResponse, so every response parses into that type
     * whatever T is.
     */
    public final Class<T> clazz = (Class<T>) SignatureResponse.class;
    /**
     * Always null, so getHeaders falls through to Volley's default headers.
     */
    public final Map<String, String> headers = null;
    public final Response.Listener<T> listener;
    public final Map<String, String> params;

    public GsonRequest(String url, Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);

        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void deliverResponse(final T t) {
        listener.onResponse(t);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public final Map<String, String> getParams() throws AuthFailureError {
        return params != null ? params : super.getParams();
    }

    @Override
    public final Response<T> parseNetworkResponse(final NetworkResponse response) {
        try {
            // The body is decoded with the charset named in the response headers. A decoding or
            // JSON syntax failure becomes a ParseError, which goes to the error listener.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
