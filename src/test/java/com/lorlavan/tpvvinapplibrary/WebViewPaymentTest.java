/*
 * Runs the web-view flow under Robolectric with the PostingWebView shadow: the signed request, the
 * gateway form posted into the web view, and the result URL, which TPVVWebViewClient turns into OK
 * or KO or, with redirection on, loads and then reports through an alert. The tests call the
 * client's shouldOverrideUrlLoading and onPageFinished themselves rather than loading real pages,
 * and back reports only once page text has been read.
 */
package com.lorlavan.tpvvinapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorlavan.tpvvinapplibrary.webviewPayment.TPVVWebViewClient;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import example.GatewayStandIn;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.PostingWebView.class)
public class WebViewPaymentTest {

    private final Harness.Results results = Harness.reset();

    @Test
    public void requestRefusedByTheGatewayReportsKoAndCloses() throws Exception {
        // No Harness.gateway reply is installed, as in the card form's refusal test.
        GatewayStandIn.start();
        final WebViewPaymentActivity screen = Harness.startWebViewPayment(results);
        Harness.await(() -> results.ko != null);
        assertEquals("SIM0001", results.ko.getCode());
        assertEquals("Licencia no reconocida por el simulador", results.ko.getDesc());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void acceptedRequestPostsTheGatewayFormInTheWebView() throws Exception {
        final Harness.Gateway gateway = Harness.gateway(Harness.FORM_REPLY);
        final WebViewPaymentActivity screen = Harness.startWebViewPayment(results);
        final Harness.PostingWebView web = Shadow.extract(screen.webView);
        Harness.await(() -> web.postedUrl != null);

        // The form goes to the payment-page host of environment "3", not to the signature-service
        // host the request went to.
        assertEquals("https://test.gateway.example:25443/sis/realizarPago", web.postedUrl);
        // The three fields of datosPeticion are posted in this order, each value form-encoded, so
        // + / = become %2B %2F %3D.
        assertEquals("Ds_SignatureVersion=HMAC_SHA256_V1&Ds_MerchantParameters=eyJhIjoiMSJ9%2B%2F%3D&Ds_Signature=c2ln%2B%2F%3D",
                new String(web.postedData, StandardCharsets.UTF_8));
        final JSONObject parameters = gateway.signedParameters();
        assertEquals("999008881", parameters.getString("fuc"));
        final JSONObject payment = parameters.getJSONObject("parametros");
        assertEquals("1250", payment.getString("DS_MERCHANT_AMOUNT"));
        assertEquals("https://shop.example/ok", payment.getString("DS_MERCHANT_URL_OK"));
        assertEquals("false", payment.getString("DS_MERCHANT_DIRECTPAYMENT"));
        // An accepted request is not a payment result, so no callback has run yet.
        assertEquals(0, results.calls);
    }

    @Test
    public void resultUrlReportsTheDecodedResult() throws Exception {
        final WebViewPaymentActivity screen = openPaymentPage();
        final TPVVWebViewClient client = (TPVVWebViewClient) shadowOf(screen.webView).getWebViewClient();

        // true means the client handles the URL itself, decoding Ds_MerchantParameters from the
        // urlOK address into the result.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, resultUrl("https://shop.example/ok", "0000")));
        assertEquals("0000", results.ok.getResponseCode());
        assertEquals("123456", results.ok.getAuthorisationCode());
        assertEquals("1250", results.ok.getAmount());
        assertEquals("0001TEST", results.ok.getOrder());
        assertEquals("id-tarjeta", results.ok.getIdentifier());
        // Ds_Card_Brand, which has no getter of its own here, comes back inside the getExtraParams
        // JSON.
        assertEquals("1", new JSONObject(results.ok.getExtraParams()).getString("Ds_Card_Brand"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void declinedOrUnreadableResultReportsKo() throws Exception {
        WebViewPaymentActivity screen = openPaymentPage();
        // At urlKO with Ds_Response "0190" the KO is code 78 with the response as description, the
        // same rule as for a declined direct payment.
        client(screen).shouldOverrideUrlLoading(screen.webView, resultUrl("https://shop.example/ko", "0190"));
        assertEquals("78", results.ko.getCode());
        assertEquals("0190", results.ko.getDesc());
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the first has finished; the second KO overwrites
        // results.ko.
        screen = openPaymentPage();
        // Parameters that cannot be decoded give 5548 with MAPPING_ERROR.
        client(screen).shouldOverrideUrlLoading(screen.webView, "https://shop.example/ko?Ds_MerchantParameters=%%%");
        assertEquals("5548", results.ko.getCode());
        assertEquals("MAPPING_ERROR", results.ko.getDesc());
    }

    @Test
    public void redirectionLoadsTheResultPageAndTheAlertReports() throws Exception {
        TPVVConfiguration.setEnableRedirection(true);
        TPVVConfiguration.setEnableResultAlert(true);
        TPVVConfiguration.setResultAlertTextOk("Pago realizado");
        TPVVConfiguration.setResultAlertTextButtonOk("Volver");
        TPVVConfiguration.setResultAlertButtonColor("#FF0000");
        final WebViewPaymentActivity screen = openPaymentPage();
        final String url = resultUrl("https://shop.example/ok", "0000");

        // With redirection on, the client loads the result URL in the web view instead of
        // reporting, so there is no callback and the screen stays open.
        client(screen).shouldOverrideUrlLoading(screen.webView, url);
        assertEquals(url, shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals(0, results.calls);
        assertFalse(screen.isFinishing());

        client(screen).onPageFinished(screen.webView, url);
        // The condition holds at once, so the loop is skipped and the main looper is idled just
        // once to run pending work.
        Harness.await(() -> true);
        // The result is reported only when the alert's Snackbar action is tapped.
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("0000", results.ok.getResponseCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReportsOnlyWhatTheScreenHolds() throws Exception {
        final WebViewPaymentActivity screen = openPaymentPage();
        // Before any page has finished, back neither reports nor closes the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(0, results.calls);

        // onPageFinished on the payment page evaluates JavaScript, and the test hands that
        // callback the page HTML directly.
        client(screen).onPageFinished(screen.webView, "https://test.gateway.example:25443/sis/realizarPago");
        shadowOf(screen.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("<html><body>Error en datos enviados. Contacte con su comercio.</body></html>");
        screen.onBackPressed();
        assertEquals("5548", results.ko.getCode());
        // The description is a fixed prefix plus the page text's first sentence, without the tags
        // or the rest of the text.
        assertEquals("No se pudo realizar la operación: Error en datos enviados.", results.ko.getDesc());
        assertNull(results.ok);
        assertTrue(screen.isFinishing());
    }

    /** The payment page as the gateway's accepted request leaves it: posted, its client set. */
    private WebViewPaymentActivity openPaymentPage() throws Exception {
        Harness.gateway(Harness.FORM_REPLY);
        final WebViewPaymentActivity screen = Harness.startWebViewPayment(results);
        // Waits on the client rather than on a callback, since an accepted request brings none.
        Harness.await(() -> shadowOf(screen.webView).getWebViewClient() != null);
        return screen;
    }

    private static TPVVWebViewClient client(final WebViewPaymentActivity screen) {
        return (TPVVWebViewClient) shadowOf(screen.webView).getWebViewClient();
    }

    /** The URL the gateway sends the web view to: its JSON result in URL-safe Base64. */
    private static String resultUrl(final String base, final String response) {
        final String json = "{\"Ds_Amount\":\"1250\",\"Ds_Currency\":\"978\",\"Ds_Order\":\"0001TEST\",\"Ds_Response\":\"" + response
                + "\",\"Ds_AuthorisationCode\":\"123456\",\"Ds_Merchant_Identifier\":\"id-tarjeta\",\"Ds_Card_Brand\":\"1\"}";
        // URL-safe Base64 of the UTF-8 bytes, whose alphabet avoids + and /.
        return base + "?Ds_SignatureVersion=HMAC_SHA256_V1&Ds_MerchantParameters="
                + Base64.getUrlEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + "&Ds_Signature=x";
    }
}
