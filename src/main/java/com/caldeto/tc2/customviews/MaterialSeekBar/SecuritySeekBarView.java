package com.caldeto.tc2.customviews.MaterialSeekBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

import app.seekbar.ThumbDrawables;

/**
 * The arming slider of the live view: one tick per security action (disarm -1, away 0, stay 1,
 * night stay 4, custom 5), each with its own thumb image. Releasing the thumb on a tick other than
 * the previous action reports that tick's action to the listener.
 */
public class SecuritySeekBarView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /** Told which action the user slid to. */
    public interface OnSecuritySeekBarChangeListener {
        void onSecurityActionSelected(int action);
    }

    private final ArrayList<ThumbDrawables> ticks = new ArrayList<>();
    private OnSecuritySeekBarChangeListener listener;
    /** The action of the tick the thumb rests on; -1 (disarmed) until set. */
    private int priousAction = -1;

    public SecuritySeekBarView(Context context) {
        this(context, null);
    }

    public SecuritySeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setOnSecuritySeekBarChangeListener(OnSecuritySeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** The ticks, left to right; the slider gets one position per tick. */
    public void setSecurityTicksList(ArrayList<ThumbDrawables> list) {
        ticks.clear();
        if (list != null) {
            ticks.addAll(list);
        }
        setMax(Math.max(ticks.size() - 1, 1));
        updateThumb();
    }

    public void setPriousAction(int action) {
        this.priousAction = action;
    }

    /** The x position of the thumb's centre, in this view's coordinates. */
    public float getThumbXaxis() {
        int max = getMax();
        float fraction = max > 0 ? getProgress() / (float) max : 0f;
        return getPaddingLeft() + fraction * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        updateThumb();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateThumb();
    }

    private void updateThumb() {
        int index = getProgress();
        // the seek bar's constructor sets the progress before this view's fields are set
        if (ticks == null || index < 0 || index >= ticks.size()) {
            return;
        }
        ThumbDrawables tick = ticks.get(index);
        Drawable thumb = isEnabled() ? tick.firstDrawable : tick.secondDrawable;
        if (thumb != null) {
            setThumb(thumb);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateThumb();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int index = getProgress();
        if (index < 0 || index >= ticks.size()) {
            return;
        }
        int action = ticks.get(index).size;
        if (action != priousAction) {
            priousAction = action;
            if (listener != null) {
                listener.onSecurityActionSelected(action);
            }
        }
    }
}
