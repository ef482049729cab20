package com.caldeto.tc2.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's password field. It notes when text is pasted into it: {@link #hasPasted} is kept with
 * the screen's state, and {@link #cursorPosition} goes above 1 so that a PasswordWatcher can take
 * the pasted text out again.
 */
public class TCPasswordEditText extends AppCompatEditText {

    /** Above 1 right after a paste; the watcher sets it back to 1 once it has handled it. */
    public int cursorPosition;
    private int hasPasted;

    public TCPasswordEditText(Context context) {
        super(context);
    }

    public TCPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            hasPasted = 1;
            cursorPosition = 2;
        }
        return super.onTextContextMenuItem(id);
    }

    /** 1 once text has been pasted into the field, else 0. */
    public int getHasPasted() {
        return hasPasted;
    }

    public void setHasPasted(int hasPasted) {
        this.hasPasted = hasPasted;
    }

    public int getPaste() {
        return hasPasted;
    }

    /** Shows the given text; a null text shows as empty. */
    public void setValidText(CharSequence text) {
        setText(text == null ? "" : text);
    }
}
