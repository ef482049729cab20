package com.caldeto.tc2.geofence.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.caldeto.tc2.core.utils.UIUtils;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

/**
 * Touch listener which, depending on its kind, handles the icons of the map fragment's address input
 * or the touches on a dropdown menu input
 */
public final class GeofenceTouchListener implements View.OnTouchListener {

  public final Object clicked;
  public final int kind;

  public GeofenceTouchListener(final int kind, final Object clicked) {
    this.kind = kind;
    this.clicked = clicked;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    // Kind 0 expects a GeofenceMapFragment in clicked, and any other kind expects a
    // DropdownMenuEndIconDelegate. A mismatched pair fails the cast.
    switch (kind) {
        case 0:
            boolean handled = false;
            final GeofenceMapFragment mapFragment = (GeofenceMapFragment) clicked;
            // Compound drawable index 0 is the left one and index 2 is the right one.
            final Drawable leftIcon = mapFragment.addressInput.getCompoundDrawables()[0];
            final Drawable rightIcon = mapFragment.addressInput.getCompoundDrawables()[2];
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The right icon clears the input, the left icon navigates back
                if (rightIcon != null && event.getRawX() >= (mapFragment.addressInput.getRight() - rightIcon.getBounds().width())) {
                    mapFragment.addressInput.setText("");
                    handled= true;
                } else if (leftIcon != null && event.getRawX() <= (mapFragment.addressInput.getTotalPaddingLeft() + leftIcon.getBounds().width())) {
                    handled= true;
                    UIUtils.hideKeyboardFromActivity(mapFragment.D6());
                    mapFragment.t7().S().c();
                }
            }

            // Returning true consumes an icon tap. Every other touch is left to the input view.
            return handled;
      default:
        final DropdownMenuEndIconDelegate clickEditText = (DropdownMenuEndIconDelegate) clicked;
        if (event.getAction() == MotionEvent.ACTION_UP) {
          // Only a gap over 300 ms, or a negative gap after a clock change, clears m before u()
          // runs.
          long difference = System.currentTimeMillis() - clickEditText.o;
            if (difference < 0 || difference > 300) {
                clickEditText.m = false;
            }
          clickEditText.u();
          clickEditText.m = true;
          clickEditText.o = System.currentTimeMillis();
        }
        // Returning false lets the view handle the touch as well.
        return false;
    }
  }
}
