/*
 * Volley request that sends an optional JSON body and parses the reply into a JSONObject, which is
 * the type the success listeners cast to. Header values added with addParam are kept in a
 * per-request map that getHeaders hands to Volley. The manager's request subclasses add an api_key
 * entry this way.
 */
package com.solvovik.tpv.rest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends com.android.volley.toolbox.JsonRequest {
    private Map params = new HashMap();

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        // A null body is passed on as null text, so the request goes out with no body; otherwise
        // the object's JSON text is sent.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    protected Response parseNetworkResponse(
            NetworkResponse response) {
        // Encoding and JSON parse failures are wrapped in ParseError and returned through Response.error
        // instead of thrown.
        try {
            // The charset comes from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The cache entry comes from the response headers. An empty body or a non-object body
            // such as a JSON array throws JSONException here.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
    /**
     * Params are kept per request and returned by getHeaders(); a repeated name replaces the earlier value.
     */
    public void addParam(String paramName, String paramValue) {
        this.params.put(paramName,paramValue);
    }

    @Override
    public Map getHeaders() {
        // The live map is returned, so Volley sees every param added before the request is sent.
        return this.params;
    }

}
