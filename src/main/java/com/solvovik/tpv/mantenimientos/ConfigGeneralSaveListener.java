/*
 * Saves the general settings screen and returns to MantenimientosActivity. The save is refused
 * with a toast when cambioCajaEdit is empty or when no printers or no users exist. Otherwise, if a
 * configuration exists, the cambioCajaEdit value in cents goes into row 0 and update is called,
 * which also writes what the checkbox and spinner listeners changed in memory. If none exists, a
 * new TableRecord is built from the current widgets and inserted.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Dish;
import com.solvovik.tpv.data.LabeledOption;
import com.solvovik.tpv.data.TableRecord;

final class ConfigGeneralSaveListener implements View.OnClickListener {

    private final ConfigConfigGeneralActivity activity;

    ConfigGeneralSaveListener(final ConfigConfigGeneralActivity configconfiggeneralactivity) {
        activity = configconfiggeneralactivity;
    }

    public void onClick(View v) {
        // The null tests come before the size tests in the chain, so size() is never called on a
        // null list. An empty printer list fails at the <= 0 test.
        if (activity.cambioCajaEdit.getText().toString().isEmpty() || activity.impresoraRepo.getPrinters() == null || activity.usuarioRepo.getAll() == null || activity.impresoraRepo.getPrinters().size() <= 0 || activity.usuarioRepo.getAll().size() <= 0) {
            activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos));
            return;
        } else {
            if (activity.configRepo.getAll() != null) {
                // toCents turns the typed text into cents through the activity's formatter before
                // setWidth stores it.
                activity.configRepo.getAll().get(0).setWidth(activity.formatter.toCents(activity.cambioCajaEdit.getText().toString()));
                activity.configRepo.update();
            } else {
                Dish impresora = (Dish) activity.spinImpresoras.getSelectedItem();
                LabeledOption usuario = (LabeledOption) activity.spinUsuarios.getSelectedItem();

                // Each checkbox becomes 0 or 1 because the record takes these flags as ints.
                int impCuenta = 0;
                if (activity.checkImpCuenta.isChecked()) {
                    impCuenta = 1;
                }

                int demostrarArtIva = 0;
                if (activity.checkDemostrarArtIva.isChecked()) {
                    demostrarArtIva = 1;
                }

                int precioArtIva = 0;
                if (activity.checkPrecioArtIva.isChecked()) {
                    precioArtIva = 1;
                }

                int impOido = 0;
                if (activity.checkImpOido.isChecked()) {
                    impOido = 1;
                }

                int abrirMapa = 0;
                if (activity.checkAbrirMapa.isChecked()) {
                    abrirMapa = 1;
                }

                // The arguments go in constructor order: 0, printer sort order, impCuenta, cents,
                // user id, then demostrarArtIva, precioArtIva, impOido and abrirMapa.
                TableRecord config = new TableRecord(0, impresora.getSortOrder(), impCuenta, activity.formatter.toCents(activity.cambioCajaEdit.getText().toString()), usuario.getId(), demostrarArtIva, precioArtIva, impOido, abrirMapa);

                activity.configRepo.insert(config);
            }

            activity.intent = new Intent(activity, MantenimientosActivity.class);
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
