/*
 * Opens a table picker to transfer the current table, passing the title extra "TRASPASAR".
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.data.TableRecord;

class VentasTransferTableClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasTransferTableClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The map picker is used when the first config record's zone is 1; any other value opens
        // number entry.
        if (activity.configRepository.getAll().get(0).getZone() == 1) {
            activity.intent = new Intent(activity, AbrirMesaMapaActivity.class);
        } else {
            activity.intent = new Intent(activity, AbrirMesaNumeroActivity.class);
        }
        activity.intent.putExtra("NOMBRE_TITULO", "TRASPASAR");
        // The picker is kept out of recents and history. Its result comes back to onActivityResult
        // with request code 111888.
        activity.intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(activity.intent, 111888);
    }
}
