package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.a.a.v;

import org.json.JSONObject;

class PutSuccessListener implements v {

    final ApiManager manager;

    PutSuccessListener(ApiManager _manager) {
        this.manager = _manager;
    }

    /**
     * Casts to JSONObject, so any other response type throws; no onFinished call follows success.
     */
    @Override
    public void a(Object response) {
        showMessage( (JSONObject) response);
    }

    public void showMessage(JSONObject response){
        Toast.makeText(ApiManager.appContext, ResponseMessages.getMessage(response, ApiManager.appContext), Toast.LENGTH_LONG).show();
    }

}
