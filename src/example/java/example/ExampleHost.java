/*
 * Drives both payment screens of the library under Robolectric from a bare host Activity. It
 * starts GatewayStandIn, fills the static TPVVConfiguration, starts a direct payment and then a
 * web-view payment, and polls the shared result field in awaitResult. TPVV only starts an Intent,
 * so each payment screen is built by hand from that Intent. The field is reset to null before each
 * payment because awaitResult treats any non-null value as an answer; a value left over from the
 * first payment would end the second wait at once.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVCallback;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An example host app, run under Robolectric (README: the start command). It configures a
 * payment against the gateway stand-in, pays by card, then through the web view, and prints what
 * its callback receives.
 */
@RunWith(RobolectricTestRunner.class)
public final class ExampleHost {

    /**
     * Written by the callback on the main looper and polled by awaitResult; null means no answer
     * yet.
     */
    private String result;

    @Test
    public void run() throws Exception {
        // start returns at once when something already listens on the gateway port, so repeated
        // runs share one process.
        GatewayStandIn.start();
        // These settings live in static fields, so they stay set for both payments below.
        TPVVConfiguration.setEnvironment("3");
        TPVVConfiguration.setFuc("999008881");
        TPVVConfiguration.setTerminal("1");
        TPVVConfiguration.setOrder("0001EXAMPLE");
        TPVVConfiguration.setAmount("1250");
        TPVVConfiguration.setCurrency("978");
        TPVVConfiguration.setLicense("licencia-del-comercio");

        final TPVVCallback callback = new TPVVCallback() {
            @Override
            public void paymentResultOK(final ResultResponse response) {
                result = "paymentResultOK: response " + response.getResponseCode()
                        + ", authorisation " + response.getAuthorisationCode() + ", amount " + response.getAmount();
            }

            @Override
            public void paymentResultKO(final ErrorResponse error) {
                result = "paymentResultKO: code " + error.getCode() + ", desc " + error.getDesc();
            }
        };
        // setup drives the bare Activity to resumed, so it can serve as the Context that TPVV
        // starts from.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        result = null;
        TPVV.startDirectPayment(host, callback);
        // Robolectric records the started Intent instead of launching it, so the screen is built
        // here from that Intent.
        final Intent direct = shadowOf(host).getNextStartedActivity();
        final DirectPaymentActivity form = Robolectric.buildActivity(DirectPaymentActivity.class, direct).setup().get();
        form.cardNumberInput.setText("4548812049400004");
        form.expiryMonthInput.setText("12");
        form.expiryYearInput.setText("30");
        form.cvvInput.setText("123");
        // The click starts the payment with expiry "30" + "12" = "3012", year before month.
        form.payButton.performClick();
        System.out.println("Direct payment: " + awaitResult() + " (form closed: " + form.isFinishing() + ")");

        result = null;
        TPVV.startWebViewPayment(host, callback);
        final Intent webView = shadowOf(host).getNextStartedActivity();
        // No input is given here; awaitResult just waits for whatever this screen reports once it
        // is set up.
        final WebViewPaymentActivity screen = Robolectric.buildActivity(WebViewPaymentActivity.class, webView).setup().get();
        System.out.println("Web-view payment: " + awaitResult() + " (screen closed: " + screen.isFinishing() + ")");
    }

    /** Runs the main looper, where Volley delivers, until the callback has answered (60 s at most). */
    private String awaitResult() throws InterruptedException {
        // On timeout the loop ends with result still null, and the caller prints null.
        for (int i = 0; i < 600 && result == null; i++) {
            // Queued work on the main looper runs only during idle, so the callback can only fire
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return result;
    }
}
