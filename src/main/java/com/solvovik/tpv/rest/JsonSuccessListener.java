/*
 * Handles a successful POST from ApiManager.sendPost. ResponseMessages turns the JSONObject that
 * ApiJsonRequest delivers into a text, which is shown as a long toast on ApiManager's static
 * context.
 */
package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener {

    final ApiManager manager;

    JsonSuccessListener(ApiManager _manager) {
        this.manager = _manager;
    }

    @Override
    public void onResponse(Object response) {
        showMessage( (JSONObject) response);

    }

    public void showMessage(JSONObject response){
        Toast.makeText(ApiManager.appContext, ResponseMessages.getMessage(response,ApiManager.appContext), Toast.LENGTH_LONG).show();
    }

}
