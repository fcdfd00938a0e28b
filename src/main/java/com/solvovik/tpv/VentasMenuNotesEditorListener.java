/*
 * Editor-action handler that stores a row's trimmed text as its article's label when Enter is
 * pressed or the keyboard sends Done, Send or Go.
 */
package com.solvovik.tpv;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

    class VentasMenuNotesEditorListener implements TextView.OnEditorActionListener {
        final VentasMenuAdapter adapter;
        private final com.solvovik.tpv.data.Article item;

        VentasMenuNotesEditorListener(VentasMenuAdapter adapter, com.solvovik.tpv.data.Article item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    || (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_GO)) {
                item.setLabel(String.valueOf(view.getText().toString().trim()));
            }
            // Returning false leaves the action unconsumed, so the editor's default handling, such
            // as closing the keyboard on Done, still runs.
            return false;
        }
    }
