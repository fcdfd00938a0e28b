/*
 * Validates and saves edits to the activity's selectedFamilia. The order field is parsed first.
 * The form is then rejected with a toast when the trimmed name or code is empty or when
 * isDescripcionTaken returns true for the name, the record's id and the code. Otherwise name,
 * code, order, active flag as 1 or 0 and, when present, the image path go into the record, which
 * is updated before the list is refreshed and the dialog closed.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.R;

final class FamiliaArticuloSaveEditListener implements View.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;
    private final EditText nameInput;
    private final EditText codeInput;
    private final TextView imagePathLabel;
    private final EditText orderInput;
    private final CheckBox activeCheck;

    FamiliaArticuloSaveEditListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity, EditText edittext, EditText edittext1, TextView textview, EditText edittext2, CheckBox checkbox) {
        activity = configfamiliaarticuloactivity;
        nameInput = edittext;
        codeInput = edittext1;
        imagePathLabel = textview;
        orderInput = edittext2;
        activeCheck = checkbox;
    }

    public void onClick(View v) {
        // Parsing comes before the other checks, so an empty or non-numeric order such as "2a"
        // returns with a toast before the repository is queried. A leading sign is accepted, so
        // "-1" parses.
        final int order;
        try {
            order = Integer.valueOf(orderInput.getText().toString().trim()).intValue();
        } catch (NumberFormatException e) {
            activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
            return;
        }
        if (nameInput.getText().toString().trim().isEmpty() || codeInput.getText().toString().trim().isEmpty() || activity.familiaRepo.isDescripcionTaken(nameInput.getText().toString().trim(), activity.selectedFamilia.getId(), codeInput.getText().toString().trim())) {
            activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
            return;
        } else {
            activity.selectedFamilia.setName(nameInput.getText().toString().trim());
            // An empty label leaves the stored notes unchanged, so an existing image path survives
            // an edit that never touched it.
            if (!imagePathLabel.getText().toString().isEmpty()) {
                activity.selectedFamilia.setNotes(imagePathLabel.getText().toString());
            }
            activity.selectedFamilia.setCode(codeInput.getText().toString().trim());
            activity.selectedFamilia.setFloor(order);

            if (activeCheck.isChecked()) {
                activity.selectedFamilia.setSeats(1);
            } else {
                activity.selectedFamilia.setSeats(0);
            }

            activity.familiaRepo.update(activity.selectedFamilia);
            activity.refreshList();
            activity.dialog.dismiss();
        }
    }
}
