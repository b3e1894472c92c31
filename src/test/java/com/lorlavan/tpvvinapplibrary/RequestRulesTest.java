/*
 * Reads the request each flow sent from the Harness.Gateway that answered it, and checks what was
 * signed and where it went: extra params and payment methods, the host for each environment, an
 * unknown environment, and an identifier in place of the card. Most replies are REFUSED, so each
 * request ends in a KO the test can await.
 */
package com.lorlavan.tpvvinapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import support.Harness;

/**
 * How both flows build, sign and address the request, as the gateway receives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.PostingWebView.class)
public class RequestRulesTest {

    /**
     * A non-"0" code that both flows report as KO, giving each request an end to wait for.
     */
    private static final String REFUSED = "{\"code\":\"SIS0042\",\"desc\":\"Error en la firma\"}";

    private final Harness.Results results = Harness.reset();

    @Test
    public void extraParamsAreSignedAndSentInBothFlows() throws Exception {
        // A character outside the BMP (an emoji) is two chars but one ISO-8859-1 byte when signed.
        TPVVConfiguration.setExtraParams("{\"DS_MERCHANT_PRODUCTDESCRIPTION\":\"Libro \uD83D\uDCD8\"}");
        // "z" only marks the payment-methods setting so it can be found in both requests.
        TPVVConfiguration.setPaymentMethods("z");
        Harness.Gateway gateway = Harness.gateway(REFUSED);
        Harness.startWebViewPayment(results);
        Harness.await(() -> results.ko != null);
        // signedParameters checks the signature before parsing, so passing shows the library
        // signed the same ISO-8859-1 bytes as this check.
        JSONObject payment = gateway.signedParameters().getJSONObject("parametros");
        assertEquals("Libro \uD83D\uDCD8", payment.getString("DS_MERCHANT_PRODUCTDESCRIPTION"));
        assertEquals("z", payment.getString("Ds_Merchant_PayMethods"));
        assertEquals("false", payment.getString("DS_MERCHANT_DIRECTPAYMENT"));

        // In the card flow this extra DIRECTPAYMENT "false" wins over the flow's own "true"; "z"
        // carries over because reset runs only once per test.
        TPVVConfiguration.setExtraParams("{\"DS_MERCHANT_DIRECTPAYMENT\":\"false\"}");
        gateway = Harness.gateway(REFUSED);
        // Cleared so the await waits for this request's KO, not the earlier one.
        results.ko = null;
        Harness.payByCard(results);
        Harness.await(() -> results.ko != null);
        payment = gateway.signedParameters().getJSONObject("datosPeticion");
        assertEquals("false", payment.getString("DS_MERCHANT_DIRECTPAYMENT"));
        assertEquals(Harness.CARD, payment.getString("DS_MERCHANT_PAN"));
        assertEquals("z", payment.getString("Ds_Merchant_PayMethods"));
        assertEquals("SIS0042", results.ko.getCode());
    }

    @Test
    public void environmentPicksTheGatewayHosts() throws Exception {
        // Each row holds an environment, its signature-service host and its payment-page host;
        // environment "1", for example, uses the sis-i host and the integration host, both on port
        // 25443.
        final String[][] hosts = {
                {"0", "https://sis-d.lorlavan.es", "https://dev.gateway.example"},
                {"1", "https://sis-i.lorlavan.es:25443", "https://integration.gateway.example:25443"},
                {"2", "https://sis.lorlavan.es", "https://gateway.example"},
                {"3", "https://sis-t.lorlavan.es:25443", "https://test.gateway.example:25443"}};
        for (final String[] host : hosts) {
            // A String equal to the setting but not the same object, as a host app's would be.
            TPVVConfiguration.setEnvironment(new String(host[0]));
            // FORM_REPLY accepts the request, so the web view posts the form, and postedUrl is the
            // wait condition because acceptance brings no callback.
            Harness.Gateway gateway = Harness.gateway(Harness.FORM_REPLY);
            final WebViewPaymentActivity screen = Harness.startWebViewPayment(results);
            final Harness.PostingWebView web = Shadow.extract(screen.webView);
            Harness.await(() -> web.postedUrl != null);
            assertEquals(host[1] + "/sis/virtualControllerV2/generaFirmaPagoVirtual", gateway.request.getUrl());
            assertEquals(host[2] + "/sis/realizarPago", web.postedUrl);

            gateway = Harness.gateway(REFUSED);
            Harness.payByCard(results);
            // An effectively final copy for the lambda, as gateway is reassigned.
            final Harness.Gateway direct = gateway;
            // Waits for the request to reach the network rather than for a KO, because results.ko
            // is never cleared between iterations.
            Harness.await(() -> direct.request != null);
            assertEquals(host[1] + "/sis/virtualControllerV2/pagoVirtual", direct.request.getUrl());
        }
    }

    @Test
    public void unknownEnvironmentFailsTheRequest() throws Exception {
        // "9" is in no row; with no Harness.gateway installed, the KO is 5550 with an empty
        // description, the pair ReplyRulesTest gets from a plain VolleyError.
        TPVVConfiguration.setEnvironment("9");
        Harness.payByCard(results);
        Harness.await(() -> results.ko != null);
        assertEquals("5550", results.ko.getCode());
        assertEquals("", results.ko.getDesc());
    }

    @Test
    public void cardIsSentOnlyWithoutOrWithARequiredIdentifier() throws Exception {
        // With identifier "REQUIRED" the card number is still sent.
        TPVVConfiguration.setIdentifier("REQUIRED");
        Harness.Gateway gateway = Harness.gateway(REFUSED);
        Harness.payByCard(results);
        Harness.await(() -> results.ko != null);
        assertEquals(Harness.CARD, gateway.signedParameters().getJSONObject("datosPeticion").getString("DS_MERCHANT_PAN"));

        // With identifier "id-tarjeta" the identifier replaces the card number and CVV in the
        // request.
        TPVVConfiguration.setIdentifier("id-tarjeta");
        gateway = Harness.gateway(REFUSED);
        results.ko = null;
        Harness.payByCard(results);
        Harness.await(() -> results.ko != null);
        final JSONObject request = gateway.signedParameters().getJSONObject("datosPeticion");
        assertEquals("id-tarjeta", request.getString("DS_MERCHANT_IDENTIFIER"));
        assertFalse(request.has("DS_MERCHANT_PAN"));
        assertFalse(request.has("DS_MERCHANT_CVV2"));
    }
}
