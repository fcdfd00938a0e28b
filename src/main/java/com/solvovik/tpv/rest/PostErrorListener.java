package com.solvovik.tpv.rest;

import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class PostErrorListener implements u {

    final ApiManager manager;

    PostErrorListener(ApiManager _manager) {
        this.manager = _manager;
    }

    /**
     * Shows the mapped error text but, unlike PutErrorListener, does not call onFinished.
     */
    @Override
    public void a(aa error) {
        Toast.makeText(ApiManager.appContext, ErrorMessages.getErrorMessage(error, ApiManager.appContext), Toast.LENGTH_LONG).show();
    }
}
