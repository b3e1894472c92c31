/*
 * Judges replies and failures as plain JUnit tests with no runner or looper: judge feeds a
 * Gson-parsed reply straight to PaymentCallback.onSuccess for a PaymentTask whose callback is an
 * Outcome, and the Volley test calls ErrorResponseListener.onErrorResponse directly. PayloadUtils'
 * JSON reading and writing is checked on its own.
 */
package com.lorlavan.tpvvinapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.network.ErrorResponseListener;
import app.payload.PayloadUtils;
import app.payment2.PaymentCallback;
import app.payment2.PaymentTask;
import directpayment.response.PaymentResponse;
import payment.mapping.Callbacks;

/**
 * How replies and failures are judged, and the hand-written JSON that requests and results use.
 */
public class ReplyRulesTest {

    /** Records the last outcome a task or listener reported. */
    private static final class Outcome implements Callbacks.Callback<Object, Object> {
        /**
         * Each field keeps only the latest value, so a wrong verdict shows up as a null or a
         * failed cast.
         */
        Object success;
        Object failure;

        @Override public void success(final Object response) {success = response;}
        @Override public void failure(final Object error) {failure = error;}
    }

    private static Outcome judge(final String reply) {
        // The task is built with null and its callback set by hand, so only PaymentCallback's
        // judging runs; both verdicts arrive wrapped in PaymentTask.Outcome.
        final PaymentTask task = new PaymentTask(null);
        final Outcome outcome = new Outcome();
        task.callback = outcome;
        new PaymentCallback(task).onSuccess(new Gson().fromJson(reply, PaymentResponse.class));
        return outcome;
    }

    private static ErrorResponse error(final Outcome outcome) {
        // If the reply was judged a success, failure is null and this throws, failing the test.
        return ((PaymentTask.Outcome) outcome.failure).error;
    }

    @Test
    public void directPaymentReplyIsJudgedByCodeResultAndAuthorisation() {
        final String data = "{\"code\":\"0\",\"datosRespuesta\":{\"Ds_Response\":\"%s\",\"Ds_AuthorisationCode\":\"%s\"}}";
        // Code "0" with Ds_Response "0099" and authorisation "1" is a success, while "0100" fails
        // as code 78 with the Ds_Response as its description.
        assertEquals("0099", ((PaymentTask.Outcome) judge(String.format(data, "0099", "1")).success).response.getResponse());

        ErrorResponse error = error(judge(String.format(data, "0100", "1")));
        assertEquals("78", error.getCode());
        assertEquals("0100", error.getDesc());

        // Even Ds_Response "0000" fails when the authorisation code is empty.
        error = error(judge(String.format(data, "0000", "")));
        assertEquals("78", error.getCode());
        assertEquals("0000", error.getDesc());

        // A code other than "0" is passed through with its desc, with no datosRespuesta needed.
        error = error(judge("{\"code\":\"SIS0051\",\"desc\":\"Pedido repetido\"}"));
        assertEquals("SIS0051", error.getCode());
        assertEquals("Pedido repetido", error.getDesc());
    }

    @Test
    public void everyVolleyFailureIsCode5550WithItsKind() {
        // VolleyError does not override equals, so the seven errors are seven distinct keys;
        // NoConnectionError, a NetworkError subclass in Volley, still expects TIME_OUT.
        final Map<VolleyError, String> kinds = new HashMap<>();
        kinds.put(new TimeoutError(), "TIME_OUT");
        kinds.put(new NoConnectionError(), "TIME_OUT");
        kinds.put(new AuthFailureError(), "AUTH_FAILURE_ERROR");
        kinds.put(new ServerError(), "SERVER_ERROR");
        kinds.put(new NetworkError(), "NETWORK_ERROR");
        kinds.put(new ParseError(), "PARSE_ERROR");
        kinds.put(new VolleyError(), "");
        for (final Map.Entry<VolleyError, String> kind : kinds.entrySet()) {
            final Outcome outcome = new Outcome();
            new ErrorResponseListener(outcome).onErrorResponse(kind.getKey());
            // Here the failure is the ErrorResponse itself, not wrapped as judge's verdicts are.
            assertEquals("5550", ((ErrorResponse) outcome.failure).getCode());
            assertEquals(kind.getValue(), ((ErrorResponse) outcome.failure).getDesc());
        }
    }

    @Test
    public void payloadJsonReadsAndWritesFlatNestedAndNullValues() {
        // Strings stay as they are, the nested object is kept as its JSON text, JSON null is a
        // present key with a null value, and the number 5 becomes "5".
        final HashMap<String, String> map = PayloadUtils.parseToMap("{\"a\":\"1\",\"d\":{\"x\":\"1\",\"y\":\"2\"},\"n\":null,\"k\":5}");
        assertEquals("1", map.get("a"));
        assertEquals("{\"x\":\"1\",\"y\":\"2\"}", map.get("d"));
        assertNull(map.get("n"));
        assertEquals(true, map.containsKey("n"));
        assertEquals("5", map.get("k"));

        final HashMap<String, String> written = new HashMap<>();
        written.put("d", "{\"x\":\"1\"}");
        // A value holding JSON object text is written as a nested object, not as a quoted string.
        assertEquals("{\"d\":{\"x\":\"1\"}}", PayloadUtils.toJsonString(written));
        written.put("a", "1");
        // A round trip of one nested and one flat value gives an equal map, since HashMap equality
        // ignores key order.
        assertEquals(written, PayloadUtils.parseToMap(PayloadUtils.toJsonString(written)));
    }
}
