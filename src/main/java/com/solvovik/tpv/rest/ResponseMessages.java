/*
 * Maps a JSON reply's integer message code to a string resource: 0 gives created, 1 gives create
 * failed and 2 gives already existed. Any other code, a missing or non-numeric message field, or a
 * missing string resource gives the reply's own JSON text instead.
 */
package com.solvovik.tpv.rest;

import android.content.Context;
import android.content.res.Resources;

import com.solvovik.tpv.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseMessages {

    public static String getMessage(JSONObject object, Context context) {
        String toret;
        if (object != null) {
            try {
                // getInt throws JSONException when the key is absent or not numeric, which skips
                // to the JSON-text fallback below.
                int message = object.getInt("message");

                switch (message){
                    case 0:
                        toret = context.getResources().getString(R.string.CREATED_SUCCESSFULLY);
                        break;
                    case 1:
                        toret = context.getResources().getString(R.string.CREATE_FAILED);
                        break;
                    case 2:
                        toret = context.getResources().getString(R.string.ALREADY_EXISTED);
                        break;
                    default:
                        // For example, {"message":7} is shown as its JSON text.
                        toret = object.toString();
                        break;
                }
                return toret;

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached after either caught exception.
        return object.toString();
    }
}
