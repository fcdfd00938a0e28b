package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class PutErrorListener implements u {

    final ApiManager manager;

    PutErrorListener(ApiManager _manager) {
        this.manager = _manager;
    }

    /**
     * The toast is shown first, then the listener's onFinished receives true.
     */
    @Override
    public void a(aa error) {
        Toast.makeText(ApiManager.appContext, ErrorMessages.getErrorMessage(error, ApiManager.appContext), Toast.LENGTH_LONG).show();
        manager.listener.onFinished(true);
    }
}
