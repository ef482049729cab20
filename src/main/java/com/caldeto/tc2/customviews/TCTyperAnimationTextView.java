/*
 * Types text out by posting a runnable on the main looper that shows one more character and
 * reschedules itself every characterDelay milliseconds until the whole text is shown. animateText
 * restarts the typing from an empty prefix, and detaching from the window removes pending posts so
 * nothing runs once the view is gone.
 */
package com.caldeto.tc2.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * A text view that types its text out one character at a time.
 */
public class TCTyperAnimationTextView extends TCTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence fullText = "";
    private int shownLength;
    private long characterDelay = 100L;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            // The first run shows an empty prefix: a 3-character text runs four times (lengths 0,
            // 1, 2, 3) and is complete after three delays.
            setText(fullText.subSequence(0, shownLength));
            if (shownLength < fullText.length()) {
                shownLength++;
                handler.postDelayed(this, characterDelay);
            }
        }
    };

    public TCTyperAnimationTextView(Context context) {
        super(context);
    }

    public TCTyperAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCTyperAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Time between two characters, in milliseconds. */
    public void setCharacterDelay(long delayMillis) {
        // A new delay takes effect from the next character scheduled.
        characterDelay = delayMillis;
    }

    /** Starts typing the text out from its first character. */
    public void animateText(CharSequence text) {
        // Both runs would share shownLength, so a pending runnable from an earlier text is removed
        // before the counter is reset.
        handler.removeCallbacks(typeNext);
        fullText = text != null ? text : "";
        shownLength = 0;
        handler.post(typeNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }
}
