package com.caldeto.tc2.geofence.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.caldeto.tc2.core.utils.UIUtils;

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
    // Kind 0 expects a GeofenceMapFragment in clicked; a mismatched pair fails the cast.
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
                    UIUtils.hideKeyboardFromActivity(mapFragment.requireActivity());
                    mapFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }

            // Returning true consumes an icon tap. Every other touch is left to the input view.
            return handled;
      default:
        // Only the address field (kind 0) is handled here.
        return false;
    }
  }
}
