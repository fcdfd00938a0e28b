/*
 * Click handler that loads the last closed shift into turnData and, if one exists, shows a
 * confirmation dialog naming it; otherwise it shows a no-closed-shift toast.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

import com.solvovik.tpv.R;

class ReopenShiftListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    ReopenShiftListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) {
        activity.turnData = activity.closedShiftStore.getLastClosedShift();
        if(activity.turnData != null){
            // The message is the question text followed by " ( ", the shift description, " - ",
            // the open date formatted by syncManager, and " ) ?".
            activity.cancelDialogBuilder.setMessage(String.valueOf(activity.getResources().getString(R.string.txt_deasea_reabrir_turno))+" ( "+activity.turnData.getShiftDescription()+" - "+activity.syncManager.formatDate(Long.valueOf(activity.turnData.getOpenDate()))+" ) ?");
            activity.openTurnDialog = activity.cancelDialogBuilder.create();
            activity.openTurnDialog.show();
        } else {
            activity.showToast(activity.getResources().getString(R.string.txt_no_existe_turno_cerrado));
        }
    }
}
