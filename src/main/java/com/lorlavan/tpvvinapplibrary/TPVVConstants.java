package com.lorlavan.tpvvinapplibrary;

public final class TPVVConstants {
    /**
     * While true, TPVVWebViewClient hands each navigation to the presenter instead of loading it.
     */
    public static boolean FLAG_OVERRIDE_URL_WEBVIEW = true;
}
