package com.solvovik.tpv.rest;

import android.app.Application;
import android.text.TextUtils;

import com.a.a.s;

public class VolRestController extends Application {

    public static final String TAG = VolRestController.class.getSimpleName();

    private s requestQueue;

    private static VolRestController instance;

    /**
     * Holds null until onCreate has run, because only onCreate assigns instance.
     */
    public static synchronized VolRestController getInstance() {
        return instance;
    }

    public void addToRequestQueue(com.a.a.p req, String tag) {
        // set the default tag if tag is empty
        req.a(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }

    /**
     * Built lazily on the first call from the application context and reused for every later
     * request.
     */
    public s getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = com.a.a.a.n.a(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
