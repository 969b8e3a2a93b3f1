/*
 * Limits an EditText, through TextWatcher callbacks, to a signed decimal with at most two digits
 * before the point and two after it, such as 12.34 or -1.23. Each text change re-registers a key
 * listener. It then swaps the field's InputFilter array for a single LengthFilter whose limit
 * depends on the sign, the position of the point and the current length. When a third integer
 * digit is typed, the method deletes it, and that deletion fires the watcher again on the shorter
 * text.
 */
package com.tortevio.diarays.Utility.Custom;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DecimalFilterDisc implements TextWatcher {
    private EditText et;
    /**
     * Steps since a point was typed: -1 means none has been seen yet, 0 is set when the text ends
     * with a point, and each later change adds one.
     */
    private int count = -1;
    String text[];
    private Activity activity;


    public DecimalFilterDisc(EditText et, Activity activity) {
        this.et = et;
        this.activity = activity;

    }


    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
            String text = et.getText().toString();


            // The listener is replaced on every change. On the delete key it steps the counter
            // back and lifts the limit to 100 characters until the next text change sets a new
            // one.
            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        DecimalFilterDisc.this.count--;
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(100);
                        et.setFilters(filterArray);
                    }
                    return false;
                }
            });


            if (text.charAt(s.length() - 1) == '.') {
                this.count = 0;
            }

            // At two steps after the point the cap is set to the present length. Every branch
            // below calls setFilters again, and setFilters replaces the whole array, so the limit
            // that stays is the one chosen there.
            if (this.count >= 0) {
                if (this.count == 2) {
                    InputFilter[] filterArray = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(s.length());
                    et.setFilters(filterArray);
                }
                this.count++;
            }


            // A text starting with a minus and a point keeps four characters, e.g. -.12.
            if (et.getText().toString().trim().startsWith("-.")) {
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(4);
                et.setFilters(filterArray);
            } else if (et.getText().toString().trim().startsWith("-")) {
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(4);
                et.setFilters(filterArray);


                // With a point, six characters fit -12.34. If the fourth character is not the
                // point, as in -1.23, the integer part has one digit and the cap drops to five.
                if (et.getText().toString().trim().contains(".")) {
                    InputFilter[] filterArray2 = new InputFilter[1];
                    filterArray2[0] = new InputFilter.LengthFilter(6);
                    et.setFilters(filterArray2);


                    if (et.getText().toString().trim().length() > 4 && !(et.getText().toString().trim().substring(0, 4).endsWith("."))) {
                        InputFilter[] filterArray3 = new InputFilter[1];
                        filterArray3[0] = new InputFilter.LengthFilter(5);
                        et.setFilters(filterArray3);
                    }
                } else {
                    // Without a point, up to three characters such as -12 are kept under a cap of
                    // four. A fourth character, as in -123, is deleted, and the nested call on -12
                    // sets the cap back to four.
                    if (et.getText().toString().length() <= 3) {
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(4);
                        et.setFilters(filterArray1);
                    } else {
                        int selectionStart = et.getText().length();
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(3);
                        et.setFilters(filterArray1);
                        et.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            } else {
                // Unsigned values start from a three-character cap.
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(3);
                et.setFilters(filterArray);


                // A leading point keeps three characters, e.g. .12.
                if (et.getText().toString().trim().contains(".")) {
                    if (et.getText().toString().trim().startsWith(".")) {
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(3);
                        et.setFilters(filterArray1);
                    } else {
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(5);
                        et.setFilters(filterArray1);


                        // 12.34 fits in five characters. When the third character is not the
                        // point, as in 1.23, the cap is four.
                        if (et.getText().toString().trim().length() > 3 && !(et.getText().toString().trim().substring(0, 3).endsWith("."))) {
                            InputFilter[] filterArray2 = new InputFilter[1];
                            filterArray2[0] = new InputFilter.LengthFilter(4);
                            et.setFilters(filterArray2);

                        }
                    }


                } else {
                    // Up to two digits are kept under a cap of three. Typing 123 deletes the 3,
                    // and that deletion re-enters this method with 12, which sets the cap back to
                    // three.
                    if (et.getText().toString().length() <= 2) {
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(3);

                        et.setFilters(filterArray1);
                    } else {
                        int selectionStart = et.getText().length();
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(2);
                        et.setFilters(filterArray1);

                        et.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }
        }


    }
}
