/*
 * Validates and inserts a new family from the create dialog. After the empty checks and
 * isDescripcionTaken, with -1 as the id, it fills the Table given at construction with the active
 * flag, name, label text and code. It then parses the order field. On success it inserts,
 * refreshes, selects the last list row and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Table;

final class FamiliaArticuloSaveNewListener implements View.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;
    private final EditText nameInput;
    private final EditText codeInput;
    private final CheckBox activeCheck;
    private final Table familia;
    private final TextView descriptionLabel;
    private final EditText orderInput;

    FamiliaArticuloSaveNewListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity, EditText edittext, EditText edittext1, CheckBox checkbox, Table familia, TextView descriptionTextView, EditText orderInput) {
        activity = configfamiliaarticuloactivity;
        nameInput = edittext;
        codeInput = edittext1;
        activeCheck = checkbox;
        this.familia = familia;
        descriptionLabel = descriptionTextView;
        this.orderInput = orderInput;
    }

    public void onClick(View v) {

        if (nameInput.getText().toString().trim().isEmpty() || codeInput.getText().toString().trim().isEmpty() || activity.familiaRepo.isDescripcionTaken(nameInput.getText().toString().trim(), -1, codeInput.getText().toString().trim())) {
            activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));

            return;
        } else {
            if (activeCheck.isChecked()) {
                familia.setSeats(1);
            } else {
                familia.setSeats(0);
            }

            familia.setName(nameInput.getText().toString().trim());
            // The label text is copied even when empty, unlike the edit path, which keeps the old
            // notes then.
            familia.setNotes(descriptionLabel.getText().toString());
            familia.setCode(codeInput.getText().toString().trim());
            int order;
            // The order is parsed only after the earlier setters have run. A bad number returns
            // with a toast and nothing is inserted, but those values stay set on the familia
            // object.
            try {
                order = Integer.valueOf(orderInput.getText().toString().trim()).intValue();
            } catch (NumberFormatException e) {
                activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
                return;
            }
            familia.setFloor(order);
            activity.familiaRepo.insert(familia);
            // The refresh comes before the selection so the list already holds the inserted row.
            // With 3 families stored, size() - 1 selects position 2.
            activity.refreshList();
            // Seleccionar nuevo item
            activity.listView.setSelection(activity.familiaRepo.getAll().size() - 1);
            // The dialog closes only on success, so a rejected form stays open for correction.
            activity.dialog.dismiss();
        }
    }
}
