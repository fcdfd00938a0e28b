/*
 * Handles a failed POST from sendPost by showing, as a long toast on ApiManager's static context,
 * the text ErrorMessages picks for the Volley error. No ResultListener callback follows.
 */
package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostErrorListener implements Response.ErrorListener {

    final ApiManager manager;

    PostErrorListener(ApiManager _manager) {
        this.manager = _manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(ApiManager.appContext, ErrorMessages.getErrorMessage(error, ApiManager.appContext), Toast.LENGTH_LONG).show();
    }
}
