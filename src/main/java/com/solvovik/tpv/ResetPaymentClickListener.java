/*
 * Returns the payment dialog to its starting state in one click. It clears the typed amount,
 * writes "00.00" into the card, transfer, voucher and change labels, shows amountDue as the total,
 * turns coin mode off and zeroes enteredTotal and quickTotal. It then re-enables the three payment
 * labels and eleven keypad buttons and unchecks the confirm box. It holds no state of its own
 * beyond the views passed to its constructor.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class ResetPaymentClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  private final TextView cardView;
  private final TextView transferView;
  private final TextView voucherView;
  private final TextView totalView;
  private final TextView changeView;
  /**
   * The eleven keypad buttons are held only so that onClick can re-enable them.
   */
  private final Button keypadKey1;
  private final Button keypadKey2;
  private final Button keypadKey3;
  private final Button keypadKey4;
  private final Button keypadKey5;
  private final Button keypadKey6;
  private final Button keypadKey7;
  private final Button keypadKey8;
  private final Button keypadKey9;
  private final Button keypadKey10;
  private final Button keypadKey11;
  private final CheckBox confirmCheckBox;
  
  ResetPaymentClickListener(final ModificarPagoActivity activity, final EditText amountField, final TextView cardView, final TextView transferView, final TextView voucherView, final TextView totalView, final TextView changeView, final Button keypadKey1, final Button keypadKey2, final Button keypadKey3, final Button keypadKey4, final Button keypadKey5, final Button keypadKey6, final Button keypadKey7, final Button keypadKey8, final Button keypadKey9, final Button keypadKey10, final Button keypadKey11, final CheckBox confirmCheckBox) {
    this.activity = activity;
    this.amountField = amountField;
    this.cardView = cardView;
    this.transferView = transferView;
    this.voucherView = voucherView;
    this.totalView = totalView;
    this.changeView = changeView;
    this.keypadKey1 = keypadKey1;
    this.keypadKey2 = keypadKey2;
    this.keypadKey3 = keypadKey3;
    this.keypadKey4 = keypadKey4;
    this.keypadKey5 = keypadKey5;
    this.keypadKey6 = keypadKey6;
    this.keypadKey7 = keypadKey7;
    this.keypadKey8 = keypadKey8;
    this.keypadKey9 = keypadKey9;
    this.keypadKey10 = keypadKey10;
    this.keypadKey11 = keypadKey11;
    this.confirmCheckBox = confirmCheckBox;
  }
  
  @Override
  public void onClick(final View view) {
    // An empty field means DecimalPointClickListener ignores a dot until a digit has been typed.
    this.amountField.setText("");
    this.cardView.setText("00.00");
    this.transferView.setText("00.00");
    this.voucherView.setText("00.00");
    // The total label shows amountDue as it is, because only the amounts handed over are reset.
    this.totalView.setText(this.activity.amountDue.toString());
    this.changeView.setText("00.00");
    // With coin mode off, the digit keys can append again and the next coin click restarts
    // enteredTotal from zero.
    this.activity.quickAddMode = false;
    this.activity.enteredTotal = new BigDecimal("00.00");
    // new BigDecimal("00.00") already has scale 2, so setScale keeps the value and drops no
    // digits; the rounding mode never takes effect.
    this.activity.enteredTotal = this.activity.enteredTotal.setScale(2, 4);
    // Among the listeners here, this is the only place quickTotal goes back to zero, since the
    // coin listeners only add to it.
    this.activity.quickTotal = new BigDecimal("00.00");
    this.activity.quickTotal = this.activity.quickTotal.setScale(2, 4);
    // setEnabled(true) runs whatever the current state is, so a repeated reset leaves these views
    // the same.
    this.cardView.setEnabled(true);
    this.transferView.setEnabled(true);
    this.voucherView.setEnabled(true);
    this.keypadKey1.setEnabled(true);
    this.keypadKey2.setEnabled(true);
    this.keypadKey3.setEnabled(true);
    this.keypadKey4.setEnabled(true);
    this.keypadKey5.setEnabled(true);
    this.keypadKey6.setEnabled(true);
    this.keypadKey7.setEnabled(true);
    this.keypadKey8.setEnabled(true);
    this.keypadKey9.setEnabled(true);
    this.keypadKey10.setEnabled(true);
    this.keypadKey11.setEnabled(true);
    // The box ends unchecked whatever its state was before the reset.
    this.confirmCheckBox.setChecked(false);
  }
}
