package com.solvovik.tpv.rest;

import android.content.Context;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.y;
import com.a.a.z;
import com.solvovik.tpv.R;

public class ErrorMessages {
    /**
     * The checks run in this order, so an error that is a z never reaches the timeout or
     * connection branches.
     */
    public static String getErrorMessage(Object object, Context context) {
        if (object instanceof z)
            return context.getResources().getString(R.string.generic_server_down);
        else if( isTimeoutError(object) )
            return getHttpErrorMessage(object, context);
        else if( isNoConnectionError(object) )
            return context.getResources().getString(R.string.no_internet);
        else
            return context.getResources().getString(R.string.generic_error);

    }

    private static boolean isNoConnectionError(Object object) {
        return (object instanceof com.a.a.l || object instanceof com.a.a.n);
    }

    /**
     * Casts to aa, so the object must be an aa; a null response gives the generic error text
     * instead of a code lookup.
     */
    private static String getHttpErrorMessage(Object object, Context context) {
        com.a.a.m response = ((aa) object).a;
        String toret;

        if( response == null )
            return context.getResources().getString(R.string.generic_error);

        // Only the listed codes have their own text; any other code, e.g. 418, falls through to
        // the server-down message.
        switch (response.a) {
            case 304: toret = context.getResources().getString(R.string.http_error_304); break;
            case 400: toret = context.getResources().getString(R.string.http_error_400); break;
            case 401: toret = context.getResources().getString(R.string.http_error_401); break;
            case 402: toret = context.getResources().getString(R.string.http_error_402); break;
            case 403: toret = context.getResources().getString(R.string.http_error_403); break;
            case 404: toret = context.getResources().getString(R.string.http_error_404); break;
            case 500: toret = context.getResources().getString(R.string.http_error_500); break;
            case 502: toret = context.getResources().getString(R.string.http_error_502); break;
            case 503: toret = context.getResources().getString(R.string.http_error_503); break;
            default: toret = context.getResources().getString(R.string.generic_server_down); break;
        }

        return toret;
    }

    private static boolean isTimeoutError(Object object) {
        return object instanceof y || object instanceof a_2;
    }
}
