/*
 * Builds JSON requests for one shared ApiManager and queues them on VolRestController's Volley
 * queue under the caller's tag. sendIdRequest posts an object holding only the id, while sendPost
 * and sendPut turn any object into JSON through Gson. Each request gets an api_key header. Replies
 * go to listener classes that show toasts through the static appContext, and the PUT error path
 * also calls the stored ResultListener. The request and body fields are overwritten on every call,
 * so they only describe the most recent send.
 */
package com.solvovik.tpv.rest;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Singleton that sends JSON requests through VolRestController.
 *
 */
public class ApiManager {

    private static ApiManager instance = null;
    private ApiJsonRequest request;
    private JSONObject jsonBody = null;
    /**
     * Every request subclass reads this through getPriority(), so changing it changes the priority of all
     * later requests.
     */
    Request.Priority priority = Request.Priority.IMMEDIATE;
    ResultListener listener;

    /**
     * Static, and replaced on every getInstance call, so every listener's toast uses the context
     * passed most recently.
     */
    static Context appContext;
    private ApiManager(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is stored only when the instance is first created; later calls update the
     * context but keep the first listener.
     */
    public static synchronized ApiManager getInstance(Context context, ResultListener listener) {
        ApiManager.appContext = context;
        if( instance == null ) {
            instance = new ApiManager(listener);
        }
        return instance;
    }

    public void sendIdRequest(String url, String tag, int id){
        JSONObject idObj = null;
        try {
            // The id is sent as text, so id 42 becomes {"_id":"42"}.
            idObj = new JSONObject().put("_id", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is Volley's POST. If building the object failed, idObj stays null and the
        // request is sent without a body.
        request = new ApiIdPostRequest(this,1,url, idObj, new IdSuccessListener(this), new IdErrorListener(this));
        request.addParam("api_key", "prueba");

        VolRestController.getInstance().addToRequestQueue(request, tag);

    }

    public void sendPost(String url, String tag, Object object) {

        try {
            // Gson writes the object as text, which is parsed back into a JSONObject. A value that
            // is not a JSON object, such as a plain string or a list, throws here and leaves
            // jsonBody null, so the request goes out with no body.
            jsonBody = new JSONObject( (new com.google.gson.GsonBuilder()).create().toJson(object) );
        } catch (JSONException e) {
            e.printStackTrace();
            jsonBody = null;
        }
        request = new ApiPostRequest(this,1,url, jsonBody, new JsonSuccessListener(this), new PostErrorListener(this));
        request.addParam("api_key", "prueba");

        VolRestController.getInstance().addToRequestQueue(request, tag);
    }

    public void sendPut(String url, String tag, Object object) {

        try {
            jsonBody = new JSONObject( (new com.google.gson.GsonBuilder()).create().toJson(object) );
        } catch (JSONException e) {
            e.printStackTrace();
            jsonBody = null;
        }

        // Method 2 is Volley's PUT. Its error listener also reports onFinished(true) to the
        // ResultListener.
        request = new ApiPutRequest(this,2,url, jsonBody, new PutSuccessListener(this), new PutErrorListener(this));
        request.addParam("api_key", "prueba");

        VolRestController.getInstance().addToRequestQueue(request, tag);
    }

}
