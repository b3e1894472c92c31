package app.webview;

import android.webkit.ValueCallback;

import com.lorlavan.tpvvinapplibrary.webviewPayment.PaymentPresenter;

public final class WebViewErrorCallback implements ValueCallback<String> {
    public final PaymentPresenter paymentView;

    public WebViewErrorCallback(final PaymentPresenter paymentPresenter){
        this.paymentView = paymentPresenter;
    }

    @Override
    public void onReceiveValue(String s) {
        // Sets the presenter's failed flag only when the page text contains this data-error
        // message; all other values are ignored.
        if(s.contains("Error en datos enviados. Contacte con su comercio.")){
            this.paymentView.failed = true;
        }
    }

}
