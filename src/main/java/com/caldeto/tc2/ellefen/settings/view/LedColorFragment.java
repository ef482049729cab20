/*
 * Sets the LED color with three seek bars, one per RGB channel, and previews the mix on an image.
 * onCreateView parses the three stored channel strings into the preview tint and the bar
 * positions, and only after that attaches the shared seek listener. Moving any bar re-tints the
 * preview from all three bars and enables the save button. A click copies the bar values back into
 * settings as strings and calls saveSettings, and onSettingsSaved disables the button again and
 * reports progress code 1015.
 */
package com.caldeto.tc2.ellefen.settings.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.caldeto.tc2.R;

public class LedColorFragment extends DoorBellSettingsFragment {
    public SeekBar blueSeekBar;
    public SeekBar greenSeekBar;
    public ImageView ledPreview;
    public SeekBar redSeekBar;
    public Button startSetupButton;
    public static final int defaultCode = 0;
    /**
     * Reused by every createGradientDrawable call, which overwrites it with the current display
     * size.
     */
    public final DisplayMetrics metrics = new DisplayMetrics();

    public final SeekBar.OnSeekBarChangeListener colorSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LedColorFragment ledColorFragment = LedColorFragment.this;
            ledColorFragment.startSetupButton.setEnabled(true);
            // All three bars are read, not only the one that moved, so the preview always shows
            // the combined color.
            int color = Color.rgb(ledColorFragment.redSeekBar.getProgress(), ledColorFragment.greenSeekBar.getProgress(), ledColorFragment.blueSeekBar.getProgress());
            String.format("#%08X", color);
            ledColorFragment.ledPreview.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    public final View.OnClickListener startSetupClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            LedColorFragment.this.saveLedColor();
        }
    };

    // Builds a black-to-color gradient spanning the screen width
    public final ShapeDrawable createGradientDrawable(int color) {
        // Read on each call, so the gradient end follows the screen width at the time the drawable
        // is built.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        int[] iArr = {-16777216, color};
        float[] fArr = {10.0f, 5.0f};
        // Example: a 1080-pixel-wide screen gives an end x of 1070, so the gradient runs from (10,
        // 5) to (1070, 0.5), and CLAMP holds the end colors beyond those points.
        double d = (double) (this.metrics.widthPixels - 10);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        // Null positions spread the two colors evenly along the gradient line.
        shapeDrawable.getPaint().setShader(new LinearGradient(fArr[0], fArr[1], (float) d, 0.5f, iArr, (float[]) null, tileMode));
        return shapeDrawable;
    }

    public String getBlueValue() {
        return this.settings.getRgbBlueValue();
    }

    public String getGreenValue() {
        return this.settings.getRgbGreenValue();
    }

    public String getRedValue() {
        return this.settings.getRgbRedValue();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ledcolor, viewGroup, false);
        this.ledPreview = (ImageView) inflate.findViewById(R.id.img_detailed_led);
        getRedValue();
        getGreenValue();
        getBlueValue();
        // The stored channel strings are parsed as decimal integers to build the starting preview
        // color.
        this.ledPreview.getDrawable().setColorFilter(Color.rgb(Integer.parseInt(getRedValue()), Integer.parseInt(getGreenValue()), Integer.parseInt(getBlueValue())), PorterDuff.Mode.SRC);
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.seek_bar_red);
        this.redSeekBar = seekBar;
        seekBar.setPadding(0, 0, 0, 0);
        // Each bar's progress track is a gradient from black toward that channel's color.
        this.redSeekBar.setProgressDrawable(createGradientDrawable(-65536));
        this.redSeekBar.setProgress(Integer.parseInt(getRedValue()));
        SeekBar greenSeekBar = (SeekBar) inflate.findViewById(R.id.seek_bar_green);
        this.greenSeekBar = greenSeekBar;
        greenSeekBar.setProgressDrawable(createGradientDrawable(-16711936));
        this.greenSeekBar.setPadding(0, 0, 0, 0);
        this.greenSeekBar.setProgress(Integer.parseInt(getGreenValue()));
        SeekBar blueSeekBar = (SeekBar) inflate.findViewById(R.id.seek_bar_blue);
        this.blueSeekBar = blueSeekBar;
        blueSeekBar.setProgressDrawable(createGradientDrawable(-16776961));
        this.blueSeekBar.setPadding(0, 0, 0, 0);
        this.blueSeekBar.setProgress(Integer.parseInt(getBlueValue()));
        // Listeners are attached after the setProgress calls above, so loading the stored color
        // does not enable the save button.
        this.redSeekBar.setOnSeekBarChangeListener(this.colorSeekListener);
        this.greenSeekBar.setOnSeekBarChangeListener(this.colorSeekListener);
        this.blueSeekBar.setOnSeekBarChangeListener(this.colorSeekListener);
        Button button = (Button) inflate.findViewById(R.id.start_skybell_setup);
        this.startSetupButton = button;
        // Starts disabled; only a seek bar change enables it.
        button.setEnabled(false);
        this.startSetupButton.setOnClickListener(this.startSetupClickListener);
        return inflate;
    }

    @Override
    public final void onSettingsSaved() {
        this.startSetupButton.setEnabled(false);
        pendingRequest.onProgress(1015);
    }

    public void saveLedColor() {
        // When settings is null the channel writes are skipped, but saveSettings is still called.
        if (this.settings != null) {
            // Each channel is stored as a decimal string, the same form onCreateView parses.
            setRedValue("" + this.redSeekBar.getProgress());
            setGreenValue("" + this.greenSeekBar.getProgress());
            setBlueValue("" + this.blueSeekBar.getProgress());
        }
        saveSettings();
    }

    public void setBlueValue(String value) {
        this.settings.setRgbBlueValue(value);
    }

    public void setGreenValue(String value) {
        this.settings.setRgbGreenValue(value);
    }

    public void setRedValue(String value) {
        this.settings.setRgbRedValue(value);
    }
}
