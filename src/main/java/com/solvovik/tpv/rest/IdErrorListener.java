/*
 * Handles a failed id POST by showing, as a long toast on ApiManager's static context, the text
 * ErrorMessages picks for the Volley error. Nothing is reported to the ResultListener.
 */
package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IdErrorListener implements Response.ErrorListener {

    final ApiManager manager;

    IdErrorListener(ApiManager _manager) {
        this.manager = _manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(ApiManager.appContext, ErrorMessages.getErrorMessage(error, ApiManager.appContext), Toast.LENGTH_LONG).show();
    }
}
