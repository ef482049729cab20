package com.caldeto.tc2.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class TCTextView extends AppCompatTextView {

    public TCTextView(Context context) {
        super(context);
    }

    public TCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given text; a null text shows as empty. */
    public void setValidText(CharSequence text) {
        setText(text == null ? "" : text);
    }
}
