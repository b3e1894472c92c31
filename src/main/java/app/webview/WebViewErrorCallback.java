/*
 * Receives a string from a WebView and sets the presenter's failed flag when it contains the fixed
 * data-error message. Other values leave the flag as it is, and nothing here resets it.
 */
package app.webview;

import android.webkit.ValueCallback;

import com.lorlavan.tpvvinapplibrary.webviewPayment.PaymentPresenter;

public final class WebViewErrorCallback implements ValueCallback<String> {
    public final PaymentPresenter presenter;

    public WebViewErrorCallback(final PaymentPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onReceiveValue(String s) {
        if(s.contains("Error en datos enviados. Contacte con su comercio.")){
            this.presenter.failed = true;
        }
    }

}
