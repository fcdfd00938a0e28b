package com.solvovik.tpv.rest;

import com.a.a.r;
import com.a.a.u;
import com.a.a.v;

import org.json.JSONObject;

class ApiPostRequest extends ApiJsonRequest {

    final ApiManager manager;

    ApiPostRequest(ApiManager _manager, int method, String url, JSONObject jsonRequest, v listener, u errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.manager = _manager;
    }

    /**
     * Reads the manager's shared priority at call time, so it follows later changes to it.
     */
    @Override
    public r q() {
        return manager.priority;
    }
}
