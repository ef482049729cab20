package zones;

import android.graphics.RectF;

import com.caldeto.tc2.R;

/**
 * One motion detection area as drawn and edited on a camera snapshot: its rectangle in view
 * coordinates, its slot index, its colour resources, and whether it is shown and selected.
 * The settings code names the same values rect, borderColor, insideColor and enabled; the
 * accessors below map those names onto the fields the view draws with.
 */
public class MotionSensitivityZone {

    public RectF bounds;
    public int index;
    public boolean active;
    public boolean visible = true;
    public int strokeColor = R.color.area_1_selector_border_color;
    public int fillColor = R.color.area_1_rectangle_color_inside;

    public RectF getRect() {
        return bounds;
    }

    public void setRect(RectF rect) {
        bounds = rect;
    }

    public boolean isEnabled() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        visible = enabled;
    }

    public int getBorderColor() {
        return strokeColor;
    }

    public void setBorderColor(int color) {
        strokeColor = color;
    }

    public int getInsideColor() {
        return fillColor;
    }

    public void setInsideColor(int color) {
        fillColor = color;
    }
}
