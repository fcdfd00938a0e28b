package com.solvovik.tpv.rest;

import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends com.a.a.a.l {
    private Map params = new HashMap();

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest,
                          v listener, u errorListener) {
        // A null body is passed on as null rather than as the text of an empty object.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    protected t a(
            com.a.a.m response) {
        // Encoding and JSON parse failures are wrapped in com.a.a.o and returned through t.a
        // instead of thrown.
        try {
            String jsonString = new String(response.b,
                    com.a.a.a.h.a(response.c));
            return t.a(new JSONObject(jsonString),
                    com.a.a.a.h.a(response));
        } catch (UnsupportedEncodingException e) {
            return t.a(new com.a.a.o(e));
        } catch (JSONException je) {
            return t.a(new com.a.a.o(je));
        }
    }
    /**
     * Params are kept per request and returned by g(); a repeated name replaces the earlier value.
     */
    public void addParam(String paramName, String paramValue) {
        this.params.put(paramName,paramValue);
    }

    @Override
    public Map g() {
        return this.params;
    }

}
