/*
 * Drives the card form end to end under Robolectric through Harness: a refused reply becomes a KO
 * callback and closes the form, an authorised reply first locks the form and then becomes an OK
 * carrying the gateway's fields, and Cancel closes the form without any callback.
 */
package com.lorlavan.tpvvinapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.GatewayStandIn;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class DirectPaymentTest {

    /**
     * JUnit builds a new instance for each test, so reset runs before every one and no test sees
     * the previous test's queue, callback holder or settings.
     */
    private final Harness.Results results = Harness.reset();

    @Test
    public void paymentRefusedByTheGatewayReportsKoAndCloses() throws Exception {
        // No Harness.gateway reply is installed here, so reset has left
        // RequestQueueHolder.instance null, and the SIM0001 code and text come from a reply this
        // test did not write.
        GatewayStandIn.start();
        final DirectPaymentActivity form = Harness.payByCard(results);
        // Volley delivers on the main looper, which await idles until the KO arrives or 20 s pass;
        // if it never arrives, results.ko stays null and the next line fails.
        Harness.await(() -> results.ko != null);
        assertEquals("SIM0001", results.ko.getCode());
        assertEquals("Licencia no reconocida por el simulador", results.ko.getDesc());
        assertTrue(form.isFinishing());
    }

    @Test
    public void authorisedPaymentReportsOkWithTheGatewayFields() throws Exception {
        // Code "0" with Ds_Response "0000" and a non-empty authorisation code is the combination
        // ReplyRulesTest shows being judged a success.
        final Harness.Gateway gateway = Harness.gateway("{\"code\":\"0\",\"desc\":\"\",\"datosRespuesta\":{\"Ds_Amount\":\"1250\","
                + "\"Ds_Currency\":\"978\",\"Ds_Order\":\"0001TEST\",\"Ds_Response\":\"0000\",\"Ds_AuthorisationCode\":\"654321\","
                + "\"Ds_Card_Brand\":\"1\",\"Ds_ExpiryDate\":\"3012\",\"Ds_Merchant_Identifier\":\"id-tarjeta\"}}");
        final DirectPaymentActivity form = Harness.payByCard(results);
        // Checked right after the click, before await lets the looper deliver the reply, so these
        // see the form while the request is pending.
        assertFalse(form.cardNumberInput.isEnabled());
        assertFalse(form.cvvInput.isEnabled());
        assertFalse(form.cancelButton.isEnabled());
        assertFalse(form.payButton.isEnabled());
        assertEquals(View.VISIBLE, form.progressWheel.getVisibility());

        Harness.await(() -> results.ok != null);
        assertEquals("0000", results.ok.getResponseCode());
        assertEquals("654321", results.ok.getAuthorisationCode());
        assertEquals("1250", results.ok.getAmount());
        assertEquals("3012", results.ok.getExpiryDate());
        assertEquals("id-tarjeta", results.ok.getIdentifier());
        assertTrue(form.isFinishing());

        assertEquals("https://sis-t.lorlavan.es:25443/sis/virtualControllerV2/pagoVirtual", gateway.request.getUrl());
        final JSONObject request = gateway.signedParameters().getJSONObject("datosPeticion");
        assertEquals(Harness.CARD, request.getString("DS_MERCHANT_PAN"));
        // Typed as month 12 and year 30, the expiry is sent year first.
        assertEquals("3012", request.getString("DS_MERCHANT_EXPIRYDATE"));
        assertEquals("123", request.getString("DS_MERCHANT_CVV2"));
        assertEquals("https://shop.example/ok", request.getString("DS_MERCHANT_URL_OK"));
        assertEquals("https://shop.example/ko", request.getString("DS_MERCHANT_URL_KO"));
        // The card flow sends "true" here; the web-view flow sends "false".
        assertEquals("true", request.getString("DS_MERCHANT_DIRECTPAYMENT"));
    }

    @Test
    public void cancelClosesTheFormWithoutPaying() {
        final DirectPaymentActivity form = Harness.startDirectPayment(results);
        form.cancelButton.performClick();
        assertTrue(form.isFinishing());
        // calls counts both OK and KO, so zero means no callback of either kind.
        assertEquals(0, results.calls);
    }
}
