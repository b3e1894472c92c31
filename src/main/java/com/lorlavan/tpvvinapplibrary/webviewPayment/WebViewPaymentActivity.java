/*
 * Hosts the payment web view. onCreate builds the presenter, picks the gateway endpoint from the
 * configured environment and runs PaymentTask; PaymentRequestCallback then either closes with a KO
 * result or calls loadPost. loadPost installs TPVVWebViewClient with the presenter as listener and
 * posts the bytes. Leaving the screen, by a back press or the snackbar's action, reports the
 * presenter's stored result to TPVV.mCallback.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import payment.PaymentService;
import payment.PaymentTask;
import payment.mapping.CallbackHolder;
import app.network.VolleyRequestSender;

import com.google.android.material.snackbar.Snackbar;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.R;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.TPVVConstants;
import com.lorlavan.tpvvinapplibrary.UseCaseHandler;

public class WebViewPaymentActivity extends AppCompatActivity implements PaymentView {

    public WebView webView;
    public PaymentPresenter presenter;
    public ProgressBar progressBar;

    public final void loadPost(TPVVWebViewClient.WebViewListener webViewListener, String url, byte[] postData) {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The client is installed before postUrl, so the first page load already reaches the
        // listener; the settings are applied again on every call.
        this.webView.setWebViewClient(new TPVVWebViewClient(webViewListener, this));
        this.webView.postUrl(url, postData);
    }

    @Override
    public final void onBackPressed() {
        // Checks run in the order OK, KO, failed, and each one reports to the host and finishes.
        // When none holds, the press does nothing, because the default back behaviour is never
        // invoked.
        if (presenter.okResponse != null) {
            try {
                TPVV.mCallback.paymentResultOK(presenter.okResponse);
            } catch (Exception e) {
                e.getMessage();
            }
            finish();
        }
        if (presenter.koResponse != null) {
            try {
                TPVV.mCallback.paymentResultKO(presenter.koResponse);
            } catch (Exception e) {
                e.getMessage();
            }
            finish();
        }
        // failed starts as Boolean.FALSE in the presenter; unboxing needs it non-null.
        if (presenter.failed) {
            try {
                // A fixed KO response with its own code and a Spanish message is sent when the
                // failed flag is set.
                TPVV.mCallback.paymentResultKO(new ErrorResponse("5548", "No se pudo realizar la operación: Error en datos enviados."));
            } catch (Exception e) {
                e.getMessage();
            }
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_payment);
        this.webView = (WebView) findViewById(R.id.wv_webviewPayment);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
        CallbackHolder instance = CallbackHolder.getInstance(VolleyRequestSender.getInstance(this));
        // The presenter gets this activity as its view, and every cast to WebViewPaymentActivity
        // in the presenter and callback depends on that.
        PaymentPresenter paymentPresenter = new PaymentPresenter(this, new PaymentService(), new PaymentTask(instance), UseCaseHandler.getInstance());
        this.presenter = paymentPresenter;
        String environment = TPVVConfiguration.getEnvironment();
        // The environment values 3, 2, 1 and 0 each select a different gateway payment endpoint.
        String url = "3".equals(environment) ? "https://test.gateway.example:25443/sis/realizarPago" : "2".equals(environment) ? "https://gateway.example/sis/realizarPago" : "1".equals(environment) ? "https://integration.gateway.example:25443/sis/realizarPago" : "0".equals(environment) ? "https://dev.gateway.example/sis/realizarPago" : "";
        // Set before the task starts; the presenter clears it only for a result redirect.
        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
        this.progressBar.setVisibility(View.VISIBLE);
        // On success the callback posts the returned bytes to url; on error it reports KO and
        // closes.
        paymentPresenter.executor.execute(paymentPresenter.paymentTask, new PaymentTask.TaskInput(), new PaymentRequestCallback(paymentPresenter, url));

        if (TPVVConfiguration.getProgressBarColor() != null) {
            // The configured colour is multiplied onto the spinner's drawable, and parseColor
            // throws on a malformed colour string.
            this.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(TPVVConfiguration.getProgressBarColor()), PorterDuff.Mode.MULTIPLY);
        }
    }

    public final void showSnackbar(String actionText, String message, int textColor) {
        // The bar stays until its action is tapped.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(textColor);
        // The action runs onBackPressed, so tapping it reports any stored result and closes the
        // screen.
        snackbar.setAction(actionText, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebViewPaymentActivity.this.onBackPressed();
            }
        });
        snackbar.show();
    }

}
