package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVCallback;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import app.http.RequestQueueHolder;
import app.network.VolleyRequestSender;
import payment.mapping.CallbackHolder;

/**
 * What the tests share: a host app's start and callback, the gateway's reply made below the HTTP
 * layer, and reading the signed request that the library sent.
 */
public final class Harness {
    public static final String LICENCE = "licencia-de-prueba";
    public static final String CARD = "4548812049400004";

    /** The host's callback: records the one result. */
    public static final class Results implements TPVVCallback {
        public ResultResponse ok;
        public ErrorResponse ko;
        public int calls;

        @Override public void paymentResultOK(final ResultResponse result) {ok = result; calls++;}
        @Override public void paymentResultKO(final ErrorResponse error) {ko = error; calls++;}
    }

    /** A gateway reply of the test's own making, answering the request the library built. */
    public static final class Gateway implements Network {
        private final String reply;
        public volatile Request<?> request;
        public volatile String body;

        Gateway(final String reply) {
            this.reply = reply;
        }

        @Override
        public NetworkResponse performRequest(final Request<?> request) {
            try {
                this.body = new String(request.getBody(), StandardCharsets.UTF_8);
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
            this.request = request;
            return new NetworkResponse(reply.getBytes(StandardCharsets.UTF_8));
        }

        /** The signed message posted as datoEntrada. */
        public JSONObject message() throws Exception {
            assertEquals("datoEntrada", body.substring(0, body.indexOf('=')));
            return new JSONObject(URLDecoder.decode(body.substring(body.indexOf('=') + 1), StandardCharsets.UTF_8));
        }

        /** The signed parameters, after checking the signature over their exact text and the licence. */
        public JSONObject signedParameters() throws Exception {
            final String parameters = message().getString("Ds_MerchantParameters");
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((parameters + LICENCE).getBytes(StandardCharsets.ISO_8859_1));
            assertEquals(HexFormat.of().formatHex(digest), message().getString("Ds_Signature"));
            return new JSONObject(parameters);
        }
    }

    /** Records what the web view is asked to post (Robolectric's own shadow drops it). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        public String postedUrl;
        public byte[] postedData;

        @Implementation
        protected void postUrl(final String url, final byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** The signature service's answer to an accepted request: the gateway form to post. */
    public static final String FORM_REPLY = "{\"code\":\"0\",\"datosPeticion\":{\"Ds_SignatureVersion\":\"HMAC_SHA256_V1\","
            + "\"Ds_MerchantParameters\":\"eyJhIjoiMSJ9+/=\",\"Ds_Signature\":\"c2ln+/=\"}}";

    /** Forgets the last test's transport and settings; the host configures a payment in environment "3". */
    public static Results reset() {
        dropQueue();
        VolleyRequestSender.instance = null;
        CallbackHolder.instance = null;
        TPVVConfiguration.setEnvironment("3");
        TPVVConfiguration.setFuc("999008881");
        TPVVConfiguration.setTerminal("1");
        TPVVConfiguration.setOrder("0001TEST");
        TPVVConfiguration.setAmount("1250");
        TPVVConfiguration.setCurrency("978");
        TPVVConfiguration.setLicense(LICENCE);
        TPVVConfiguration.setUrlOK("https://shop.example/ok");
        TPVVConfiguration.setUrlKO("https://shop.example/ko");
        TPVVConfiguration.setExtraParams(null);
        TPVVConfiguration.setIdentifier(null);
        TPVVConfiguration.setPaymentMethods(null);
        TPVVConfiguration.setEnableRedirection(false);
        TPVVConfiguration.setEnableResultAlert(false);
        return new Results();
    }

    /** Every request the library sends from now on is answered with this reply. */
    public static Gateway gateway(final String reply) {
        dropQueue();
        final Gateway gateway = new Gateway(reply);
        final RequestQueueHolder holder = new RequestQueueHolder(RuntimeEnvironment.getApplication());
        holder.requestQueue.stop();
        holder.requestQueue = new RequestQueue(new NoCache(), gateway);
        holder.requestQueue.start();
        RequestQueueHolder.instance = holder;
        return gateway;
    }

    private static void dropQueue() {
        if (RequestQueueHolder.instance != null) {
            RequestQueueHolder.instance.requestQueue.stop();
        }
        RequestQueueHolder.instance = null;
    }

    public static WebViewPaymentActivity startWebViewPayment(final Results results) {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TPVV.startWebViewPayment(host, results);
        return Robolectric.buildActivity(WebViewPaymentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    public static DirectPaymentActivity startDirectPayment(final Results results) {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TPVV.startDirectPayment(host, results);
        return Robolectric.buildActivity(DirectPaymentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Starts the card form, types a card (expiry 12/30) and taps Pay. */
    public static DirectPaymentActivity payByCard(final Results results) {
        final DirectPaymentActivity form = startDirectPayment(results);
        form.cardNumberInput.setText(CARD);
        form.expiryMonthInput.setText("12");
        form.expiryYearInput.setText("30");
        form.cvvInput.setText("123");
        form.payButton.performClick();
        return form;
    }

    /** Runs the main looper, where Volley delivers, until the condition holds (20 s at most). */
    public static void await(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
