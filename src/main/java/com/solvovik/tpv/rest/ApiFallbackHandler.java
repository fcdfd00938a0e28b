/*
 * Receives the result of a loopj GET sent by ApiRequester.sendRequest. On success the body text
 * goes to the requester's ResultListener with the tag given at send time. On failure a long toast
 * shows the no-internet text and the status code, and the client's requests for this context are
 * cancelled.
 */
package com.solvovik.tpv.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.solvovik.tpv.R;

import org.apache.http.Header;

class ApiFallbackHandler extends com.loopj.android.http.AsyncHttpResponseHandler{

	final ApiRequester owner;
	private final String tag;
	private final Context context;

	ApiFallbackHandler(ApiRequester ApiRequester, String tag, Context context) {
		this.owner = ApiRequester;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		
	}
	@Override
	public void onSuccess(String response) {
		// The tag passed at send time is handed back so one listener can tell several GETs apart.
		owner.listener.onResult(response,tag);
	}
	

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// The status code is appended after a space, so a 500 reply reads as the no-internet text
		// followed by " 500".
		Toast.makeText(context, context.getResources().getString(R.string.no_internet) + " "+statusCode, Toast.LENGTH_LONG).show();
		owner.client.cancelRequests(context, true);
		
	}
	@Override
	public void onRetry() {
		
	}
	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		
	}

}
