/*
 * Launches a payment screen for the host. start first stores the callback and the host's package
 * name in static fields, then starts the chosen activity with an explicit Intent.
 */
package com.lorlavan.tpvvinapplibrary;

import android.content.Context;
import android.content.Intent;

import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

/**
 * Entry point for the host app: configure TPVVConfiguration, then start a payment here.
 */
public final class TPVV {
    /**
     * Only one callback is held at a time, so starting a payment replaces any earlier callback.
     */
    public static TPVVCallback mCallback;

    public static void startWebViewPayment(final Context context, final TPVVCallback callback) {
        start(context, callback, WebViewPaymentActivity.class);
    }

    public static void startDirectPayment(final Context context, final TPVVCallback callback) {
        start(context, callback, DirectPaymentActivity.class);
    }

    private static void start(final Context context, final TPVVCallback callback, final Class<?> activity) {
        // Both values are stored before startActivity, so they are in place before the screen
        // starts.
        mCallback = callback;
        TPVVConfiguration.packageName = context.getPackageName();
        context.startActivity(new Intent(context, activity));
    }
}
