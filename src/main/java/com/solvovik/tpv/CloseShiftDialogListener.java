/*
 * Acts on the close-day or close-shift choice. The checked radio button picks which confirmation
 * builder gets a message naming the current shift's date or name. The option dialog is then
 * dismissed and the confirmation is shown. With no option checked, it only shows a toast.
 */
package com.solvovik.tpv;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

class CloseShiftDialogListener implements View.OnClickListener {
    final VentasActivity activity;
    private final RadioGroup radioGroup;

    CloseShiftDialogListener(VentasActivity ventasActivity, RadioGroup radioGroup) {
        this.activity = ventasActivity;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(View v) {
        String str = "";
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither case
        // and leaves str empty.
        switch (this.radioGroup.getCheckedRadioButtonId()) {
            case R.id.radBtn_cerrar_dia:
                str = "Cerrar Dia";
                this.activity.closeDayConfirm.setMessage(this.activity.getResources().getString(R.string.txt_seguro_cerrar_dia) + " " + this.activity.nf.formatDate(Long.valueOf(this.activity.turnosDao.getCurrentShift().getDateMillis())) + " ?");
                AlertDialog dlg2 = this.activity.closeDayConfirm.create();
                this.activity.dialog.dismiss();
                dlg2.show();
                break;
            case R.id.radBtn_cerrar_turno:
                str = "Cerrar Turno";
                this.activity.closeShiftConfirm.setMessage(this.activity.getResources().getString(R.string.txt_seguro_cerrar_turno) + " " + this.activity.turnosDao.getCurrentShift().getName() + " ?");
                AlertDialog dlg1 = this.activity.closeShiftConfirm.create();
                this.activity.dialog.dismiss();
                dlg1.show();
                break;
        }
        // str only records whether a case ran, and its text is shown nowhere here.
        if (str.isEmpty()) {
            VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_eliga_opcion));
        } else {
            this.activity.dialog.dismiss();
        }
    }
}
