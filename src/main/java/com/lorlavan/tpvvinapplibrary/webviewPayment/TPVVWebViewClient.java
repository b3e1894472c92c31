package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlavan.tpvvinapplibrary.TPVVConstants;

/**
 * Hands each navigation to the listener while TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW is set, and
 * lets the web view load it otherwise.
 */
public final class TPVVWebViewClient extends WebViewClient {
    public final WebViewListener listener;
    public final Activity activity;

    public TPVVWebViewClient(final WebViewListener listener, final Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Read before handleUrl, which clears the flag when it loads the result page itself.
        final boolean override = TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW;
        if (override) {
            listener.handleUrl(url);
        }
        return override;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        listener.onPageFinished(view);
    }

    public interface WebViewListener {
        void handleUrl(String url);

        void onPageFinished(WebView webView);
    }
}
