/*
 * Limits an EditText, through TextWatcher callbacks, to a number with at most eight digits before
 * an optional point and two after it. onTextChanged keeps a counter of the digits after the point
 * and resets a single LengthFilter of 11 characters. Once two decimals are typed, it narrows that
 * filter to the current length. afterTextChanged clears a text that is only a point.
 */
package com.tortevio.diarays.Utility.Custom;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DecimalfilterSize implements TextWatcher {
    private EditText et;
    private int count = -1;

    private Activity activity;

    public DecimalfilterSize(EditText et, Activity activity) {
        this.et = et;
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {

        // A text that is only a point, e.g. from typing a point into an empty field, is cleared.
        // setText calls this watcher again with empty text, which the length check in
        // onTextChanged skips.
        if (editable.toString().trim().equals(".") && editable.toString().trim().length() == 1) {
            et.setText("");
        }
    }


    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            String text = et.getText().toString();
            // The key listener is replaced on each change; the counter it decrements is recomputed
            // from the text on the next change.
            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        DecimalfilterSize.this.count--;
                    }
                    return false;
                }
            });

            if (text.charAt(s.length() - 1) == '.') {
                this.count = 0;
            } else if (this.count >= 0) {
                // Once a point is typed, the counter follows the digits after it, also when one
                // is deleted; with the point gone it stops.
                this.count = text.contains(".") ? text.length() - text.indexOf('.') - 1 : -1;
            }


            // The inner test reduces to the text having no point, since the length is already
            // known to be at least nine. In that case the ninth character, e.g. the 9 in
            // 123456789, is deleted, and the deletion runs this method again on eight digits.
            if (et.getText().toString().trim().length() >= 9) {
                if (!et.getText().toString().trim().endsWith(".")) {
                    if (!(et.getText().toString().trim().length() >= 9 && et.getText().toString().trim().contains("."))) {
                        int selectionStart = et.getText().length();
                        et.getText().delete(selectionStart - 1, selectionStart);
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(11);
                        et.setFilters(filterArray);
                    }


                }
            } else {
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(11);
                et.setFilters(filterArray);
            }


            // Trace for 12.34: the point sets 0 and the step below makes 1; at 12.3 the counter is
            // recomputed as 1 and becomes 2; at 12.34 it is recomputed as 2, so the cap becomes
            // five characters. Deleting back to 12.3 restores the cap of 11.
            if (this.count >= 0) {
                if (this.count == 2) {
                    InputFilter[] filterArray = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(s.length());
                    et.setFilters(filterArray);
                }
                this.count++;
            }
        }
    }

}
