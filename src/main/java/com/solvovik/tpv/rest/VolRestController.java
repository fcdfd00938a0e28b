/*
 * Application subclass that holds one lazily created Volley request queue for the app. onCreate
 * stores the running instance in a static field, so getInstance returns null until the application
 * has been created. ApiManager queues every request through it.
 */
package com.solvovik.tpv.rest;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolRestController extends Application {

    public static final String TAG = VolRestController.class.getSimpleName();

    private RequestQueue requestQueue;

    private static VolRestController instance;

    public static synchronized VolRestController getInstance() {
        return instance;
    }

    public void addToRequestQueue(Request req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // The tag lets a group of requests be cancelled together through the queue's cancelAll.
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on first use with the application context, so the queue is not bound to any
            // single activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
