/*
 * Volley JSON request built by ApiManager.sendIdRequest. It differs from ApiJsonRequest only in
 * reading its priority from the manager's shared field whenever the queue asks.
 */
package com.solvovik.tpv.rest;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

class ApiIdPostRequest extends ApiJsonRequest {

    final ApiManager manager;

    ApiIdPostRequest(ApiManager _manager, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.manager = _manager;
    }

    @Override
    public Request.Priority getPriority() {
        // The priority is read live, so changing the manager's field affects this request if the
        // queue has not yet ordered it.
        return manager.priority;
    }
}
