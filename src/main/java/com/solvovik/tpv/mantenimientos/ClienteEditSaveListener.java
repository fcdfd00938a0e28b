/*
 * Validates and saves changes to the client held in the activity's selectedCliente, which must be
 * set before this dialog is shown. On click it rejects the form with a toast when the trimmed name
 * or code is empty or reported as taken. Otherwise it copies the nine trimmed inputs into the
 * record, updates it in the repository, refreshes the list and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;

final class ClienteEditSaveListener implements View.OnClickListener {

    private final ConfigClientesActivity activity;
    private final EditText nameInput;
    private final EditText codeInput;
    private final EditText phoneInput;
    private final EditText emailInput;
    private final EditText addressInput;
    private final EditText cityInput;
    private final EditText postalCodeInput;
    private final EditText notesInput;
    private final EditText discountInput;

    /**
     * The nine EditText arguments are stored in the order they are passed, so a caller must pass
     * them in the same sequence as the fields.
     */
    ClienteEditSaveListener(final ConfigClientesActivity configclientesactivity, EditText edittext, EditText edittext1, EditText edittext2, EditText edittext3, EditText edittext4, EditText edittext5, EditText edittext6, EditText edittext7, EditText edittext8) {
        activity = configclientesactivity;
        nameInput = edittext;
        codeInput = edittext1;
        phoneInput = edittext2;
        emailInput = edittext3;
        addressInput = edittext4;
        cityInput = edittext5;
        postalCodeInput = edittext6;
        notesInput = edittext7;
        discountInput = edittext8;
    }

    public void onClick(View v) {

        // The record's own getType() value goes with each check, where the new-client path passes
        // -1. The || chain short-circuits: isNombreFiscalTaken runs only for a non-empty name, and
        // isNifTaken runs only when the name passed and the code is non-empty.
        if (nameInput.getText().toString().trim().isEmpty() || activity.clienteRepo.isNombreFiscalTaken(nameInput.getText().toString().trim(), activity.selectedCliente.getType()) || codeInput.getText().toString().trim().isEmpty() || activity.clienteRepo.isNifTaken(codeInput.getText().toString().trim(), activity.selectedCliente.getType())) {
            activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));

            return;
        } else {
            activity.selectedCliente.setName(nameInput.getText().toString().trim());
            activity.selectedCliente.setCode(phoneInput.getText().toString().trim());
            activity.selectedCliente.setRef(emailInput.getText().toString().trim());
            activity.selectedCliente.setAlias(addressInput.getText().toString().trim());
            activity.selectedCliente.setAddress(codeInput.getText().toString().trim());
            activity.selectedCliente.setCity(cityInput.getText().toString().trim());
            activity.selectedCliente.setZip(postalCodeInput.getText().toString().trim());
            activity.selectedCliente.setEmail(notesInput.getText().toString().trim());
            activity.selectedCliente.setPhone(discountInput.getText().toString().trim());
            // The update comes before refreshList so the redrawn list reads the changed row.
            activity.clienteRepo.update(activity.selectedCliente);
            activity.refreshList();
            // Seleccionar último item
            activity.listView.setSelection(activity.clienteRepo.getAll().size() - 1);

            // The dialog closes only on success, so after a rejected save the typed values stay on
            // screen for correction.
            activity.dialog.dismiss();
        }
    }
}
