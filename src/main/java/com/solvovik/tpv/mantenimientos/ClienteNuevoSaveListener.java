/*
 * Validates and inserts a new client from the create dialog. The form is rejected with a toast
 * when the trimmed name or code is empty or reported as taken, with -1 passed where the edit path
 * passes the record's getType() value. Otherwise the ContactRecord given at construction is filled
 * with the nine trimmed inputs, inserted, the list is refreshed and scrolled to its end, and the
 * dialog is closed.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ContactRecord;

final class ClienteNuevoSaveListener implements View.OnClickListener {

    private final ConfigClientesActivity activity;
    private final EditText nameInput;
    private final EditText codeInput;
    private final ContactRecord cliente;
    private final EditText phoneInput;
    private final EditText emailInput;
    private final EditText addressInput;
    private final EditText cityInput;
    private final EditText postalCodeInput;
    private final EditText notesInput;
    private final EditText discountInput;

    /**
     * The ContactRecord comes from the caller and is filled in place rather than created here, and
     * the EditText arguments are kept in the order given.
     */
    ClienteNuevoSaveListener(final ConfigClientesActivity configclientesactivity, EditText edittext, EditText edittext1, ContactRecord clientereg, EditText edittext2, EditText edittext3, EditText edittext4, EditText edittext5, EditText edittext6, EditText edittext7, EditText edittext8) {
        activity = configclientesactivity;
        nameInput = edittext;
        codeInput = edittext1;
        cliente = clientereg;
        phoneInput = edittext2;
        emailInput = edittext3;
        addressInput = edittext4;
        cityInput = edittext5;
        postalCodeInput = edittext6;
        notesInput = edittext7;
        discountInput = edittext8;
    }

    public void onClick(View v) {

        // Short-circuiting means the repository is queried only after the field being checked has
        // been found non-empty.
        if (nameInput.getText().toString().trim().isEmpty() || activity.clienteRepo.isNombreFiscalTaken(nameInput.getText().toString().trim(), -1) || codeInput.getText().toString().trim().isEmpty() || activity.clienteRepo.isNifTaken(codeInput.getText().toString().trim(), -1)) {
            activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));

            return;
        } else {
            cliente.setName(nameInput.getText().toString().trim());
            cliente.setCode(phoneInput.getText().toString().trim());
            cliente.setRef(emailInput.getText().toString().trim());
            cliente.setAlias(addressInput.getText().toString().trim());
            cliente.setAddress(codeInput.getText().toString().trim());
            cliente.setCity(cityInput.getText().toString().trim());
            cliente.setZip(postalCodeInput.getText().toString().trim());
            cliente.setEmail(notesInput.getText().toString().trim());
            cliente.setPhone(discountInput.getText().toString().trim());
            activity.clienteRepo.insert(cliente);
            // refreshList runs after the insert so the list includes the new row. The selection
            // that follows uses the repository count minus one, for example index 4 when 5 clients
            // exist.
            activity.refreshList();
            // Seleccionar nuevo item
            activity.listView.setSelection(activity.clienteRepo.getAll().size() - 1);

            // The dialog closes only on the success path, so a rejected form stays open with what
            // was typed.
            activity.dialog.dismiss();
        }
    }
}
