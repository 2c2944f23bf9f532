/*
 * Routes GET, POST and cookie-store calls to one of two shared clients, chosen by the calling
 * thread. A thread with no Looper gets the synchronous client, which runs the request on that
 * thread. A Looper thread gets the asynchronous one.
 */
package com.zensania;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class HttpRequest {
    public static AsyncHttpClient syncHttpClient = new SyncHttpClient();
    public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        getClient().get(url, params, responseHandler);
    }
    private static AsyncHttpClient getClient() {
        if (Looper.myLooper() == null)
            return syncHttpClient;
        else
            return asyncHttpClient;
    }
    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        getClient().post(url, params, responseHandler);
    }
    /**
     * This affects only the client chosen for the current thread. The other client keeps its own
     * cookie store.
     */
    public static void setCookieStore(PersistentCookieStore cookieStore) {
        getClient().setCookieStore(cookieStore);
    }
}
