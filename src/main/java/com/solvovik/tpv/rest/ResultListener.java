/*
 * Callback for results: onResult gets a GET reply's text and its tag, and PutErrorListener calls
 * onFinished with true when a PUT fails.
 */
package com.solvovik.tpv.rest;

public interface ResultListener {
	public void onResult(String response, String tag);
	public void onFinished(boolean cancelFinish);
}
