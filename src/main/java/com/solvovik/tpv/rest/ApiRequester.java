/*
 * Sends GET requests through one loopj AsyncHttpClient per instance and reports text replies to
 * the given ResultListener with the caller's tag. sendRequest uses ApiFallbackHandler, while
 * sendRequestWithHandler adds query params and uses ApiResponseHandler. The two handlers shown
 * react the same way, including cancelling this client's requests for the context on failure.
 */
package com.solvovik.tpv.rest;

import android.content.Context;

public class ApiRequester {
	ResultListener listener;
    private static ApiRequester instance = null;
	/**
	 * Shared by both send methods, so a cancel issued by either handler reaches requests made
	 * through either method.
	 */
	com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
	public ApiRequester(ResultListener listener) {
		this.listener = listener;
	} 

	public void sendRequest(String tag, String urlString, Context context) {
		client.get(context, urlString,new ApiFallbackHandler(this, tag, context));
	}
	public void sendRequestWithHandler(String tag, String urlString, Context context, com.loopj.android.http.RequestParams params) {
		client.get(context, urlString,params, new ApiResponseHandler(this,tag, context));
	} 

}
