/*
 * An AppCompatEditText that reports paste actions from the text context menu to listeners added
 * with addListener; cut and copy reach hooks that do nothing.
 */
package com.tortevio.diarays.Utility.Custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

public class GoEditText extends AppCompatEditText {
    public GoEditText(Context context) {
        super(context);
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Listeners are kept in the order they were added, duplicates included, and each one gets one
     * onUpdate per paste.
     */
    ArrayList<GoEditTextListener> listeners = new ArrayList<GoEditTextListener>();

    public interface GoEditTextListener {
        void onUpdate();
    }

    public void onTextCopy() {

    }

    public void onTextCut() {

    }

    public void onTextPaste() {
        for (GoEditTextListener listener : listeners)
            listener.onUpdate();
    }

    public void addListener(GoEditTextListener listener) {
        try {
            this.listeners.add(listener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public boolean onTextContextMenuItem(int id) {
        // The superclass runs the menu action first, so by the time a listener hears of a paste
        // the pasted text is already in the field. Its return value is passed back unchanged.
        boolean consumed = super.onTextContextMenuItem(id);

        switch (id) {

            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;

            case android.R.id.copy:
                onTextCopy();
                break;
        }
        return consumed;
    }
}
