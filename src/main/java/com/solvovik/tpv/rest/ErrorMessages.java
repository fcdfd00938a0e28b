/*
 * Turns a Volley error into user-facing text from the app's string resources, and the request
 * error listeners show it as a toast. A TimeoutError gives the server-down text. A ServerError or
 * AuthFailureError is looked up by HTTP status code. A NetworkError or NoConnectionError gives the
 * no-internet text. Anything else, null included, gives the generic text.
 */
package com.solvovik.tpv.rest;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solvovik.tpv.R;

public class ErrorMessages {
    /**
     * The checks run in this order, so a TimeoutError never reaches the timeout or
     * connection branches.
     */
    public static String getErrorMessage(Object object, Context context) {
        if (object instanceof TimeoutError)
            return context.getResources().getString(R.string.generic_server_down);
        else if( isTimeoutError(object) )
            return getHttpErrorMessage(object, context);
        else if( isNoConnectionError(object) )
            return context.getResources().getString(R.string.no_internet);
        else
            return context.getResources().getString(R.string.generic_error);

    }

    private static boolean isNoConnectionError(Object object) {
        // Both types give the no-internet text.
        return (object instanceof NetworkError || object instanceof NoConnectionError);
    }

    /**
     * Casts to VolleyError, so the object must be a VolleyError; a null response gives the generic error text
     * instead of a code lookup.
     */
    private static String getHttpErrorMessage(Object object, Context context) {
        // Only reached for ServerError or AuthFailureError, so the cast holds.
        NetworkResponse response = ((VolleyError) object).networkResponse;
        String toret;

        if( response == null )
            return context.getResources().getString(R.string.generic_error);

        // Only the listed codes have their own text. For example, a ServerError with status 404
        // gives http_error_404, while 418 or 501 fall to the default.
        switch (response.statusCode) {
            case 304: toret = context.getResources().getString(R.string.http_error_304); break;
            case 400: toret = context.getResources().getString(R.string.http_error_400); break;
            case 401: toret = context.getResources().getString(R.string.http_error_401); break;
            case 402: toret = context.getResources().getString(R.string.http_error_402); break;
            case 403: toret = context.getResources().getString(R.string.http_error_403); break;
            case 404: toret = context.getResources().getString(R.string.http_error_404); break;
            case 500: toret = context.getResources().getString(R.string.http_error_500); break;
            case 502: toret = context.getResources().getString(R.string.http_error_502); break;
            case 503: toret = context.getResources().getString(R.string.http_error_503); break;
            // Any unlisted status in the 3xx, 4xx or 5xx range reads as the server being down.
            default: toret = context.getResources().getString(R.string.generic_server_down); break;
        }

        return toret;
    }

    /**
     * True for ServerError and AuthFailureError, the two types that are sent to the status-code
     * lookup.
     */
    private static boolean isTimeoutError(Object object) {
        return object instanceof ServerError || object instanceof AuthFailureError;
    }
}
