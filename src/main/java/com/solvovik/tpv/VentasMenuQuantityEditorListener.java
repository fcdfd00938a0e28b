/*
 * Editor-action handler that stores a row's entered number as its article's line count on Enter,
 * or on a Done, Send or Go action.
 */
package com.solvovik.tpv;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

    class VentasMenuQuantityEditorListener implements TextView.OnEditorActionListener {
        final VentasMenuAdapter adapter;
        private final com.solvovik.tpv.data.Article item;

        VentasMenuQuantityEditorListener(VentasMenuAdapter adapter, com.solvovik.tpv.data.Article item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    || (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_GO)) {
                // Blank or whitespace-only input sets the count to 0. Otherwise the trimmed text
                // must parse as an int.
                if (!view.getText().toString().trim().isEmpty()) {
                    // Text such as "2.5" or "abc" makes Integer.valueOf throw
                    // NumberFormatException. It is not caught here, and the count stays unchanged.
                    item.setLineCount(Integer.valueOf(view.getText().toString().trim()));
                } else {
                    item.setLineCount(0);
                }
            }
            // Returning false lets the editor's default action still run after the count is
            // stored.
            return false;
        }
    }
