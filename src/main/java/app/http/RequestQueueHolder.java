/*
 * Holds one Volley request queue backed by a 1 MB disk cache in the app cache directory and a
 * network layer over SslHurlStack.
 */
package app.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

public final class RequestQueueHolder {
    public RequestQueue requestQueue;
    public static RequestQueueHolder instance;
    public static Context context;
    public static DiskBasedCache cache;
    public static BasicNetwork network;

    public RequestQueueHolder(final Context context) {
        // The static context must be set before getRequestQueue runs, since that method reads
        // context.getCacheDir().
        RequestQueueHolder.context = context;
        requestQueue = getRequestQueue();
    }

    public final RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            cache = new DiskBasedCache(context.getCacheDir(), 1 * 1024 * 1024); // 1MB cap
            network = new BasicNetwork(new SslHurlStack());
            requestQueue = new RequestQueue(cache, network);
            // The queue is started once when it is created, so requests added later are dispatched
            // without another start call.
            requestQueue.start();
        }

        return requestQueue;
    }
}
