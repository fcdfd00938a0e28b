package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class IdErrorListener implements u {

    final ApiManager manager;

    IdErrorListener(ApiManager _manager) {
        this.manager = _manager;
    }

    /**
     * Shows the mapped error text only; the listener's onFinished is not called.
     */
    @Override
    public void a(aa error) {
        Toast.makeText(ApiManager.appContext, ErrorMessages.getErrorMessage(error, ApiManager.appContext), Toast.LENGTH_LONG).show();
    }
}
