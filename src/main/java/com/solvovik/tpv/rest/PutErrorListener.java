/*
 * Handles a failed PUT from sendPut. It shows the ErrorMessages text as a long toast and then
 * tells the manager's ResultListener that the operation finished with cancellation.
 */
package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PutErrorListener implements Response.ErrorListener {

    final ApiManager manager;

    PutErrorListener(ApiManager _manager) {
        this.manager = _manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(ApiManager.appContext, ErrorMessages.getErrorMessage(error, ApiManager.appContext), Toast.LENGTH_LONG).show();
        // In the shown listeners, only this path calls onFinished.
        manager.listener.onFinished(true);
    }
}
