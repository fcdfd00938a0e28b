package com.solvovik.tpv.rest;

import android.content.Context;

public class ApiRequester {
	ResultListener listener;
    private static ApiRequester instance = null;
	com.c.a.a.n client = new com.c.a.a.n();
	public ApiRequester(ResultListener listener) {
		this.listener = listener;
	} 

	/**
	 * Each call gets its own handler carrying this tag and context, so every result reaches the
	 * listener with its own tag.
	 */
	public void sendRequest(String tag, String urlString, Context context) {
		client.a(context, urlString,new ApiFallbackHandler(this, tag, context));
	}
	public void sendRequestWithHandler(String tag, String urlString, Context context, com.c.a.a.k params) {
		client.a(context, urlString,params, new ApiResponseHandler(this,tag, context));
	} 

}
