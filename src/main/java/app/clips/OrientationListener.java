/*
 * Turns raw device angles into an orientation request for the activity hosting a
 * UnicornVideoClipsFragment, but only while auto-rotate is on. It shares the fragment's
 * lastOrientation field, reading it to spot a change and writing it after every event.
 */
package app.clips;

import android.app.Activity;
import android.provider.Settings;
import android.view.OrientationEventListener;

import kotlin.NoWhenBranchMatchedException;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment;

public final class OrientationListener extends OrientationEventListener {

    public final UnicornVideoClipsFragment view;

    public OrientationListener(final UnicornVideoClipsFragment view, final FragmentActivity context) {
        super(context);
        this.view = view;
    }

    @Override
    public final void onOrientationChanged(final int orientation) {
        UIUtils.Orientation screenOrientation = UIUtils.orientationForAngle(orientation);
        int requestedOrientation;
        if (screenOrientation == null) {
            // -1 marks an angle with no mapped orientation. No request follows, but
            // lastOrientation still becomes -1, so the next mapped angle counts as a change.
            requestedOrientation = -1;
        } else {
            // Example: an angle mapped to RIGHT_LANDSCAPE yields 8, and if lastOrientation already
            // holds 8, no request is made.
            switch (screenOrientation) {
                case PORTRAIT:
                    requestedOrientation = 1;
                    break;
                case RIGHT_LANDSCAPE:
                    requestedOrientation = 8;
                    break;
                case LEFT_LANDSCAPE:
                    requestedOrientation = 0;
                    break;
                case PORTRAIT_UPSIDE_DOWN:
                    requestedOrientation = 9;
                    break;
                default:
                    // Any enum constant not listed above throws instead of picking an orientation.
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Follow the device only when it changed and auto-rotate is on.
        if (requestedOrientation != -1 && view.lastOrientation != requestedOrientation
                && Settings.System.getInt(view.contextField.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            // getActivity() returns null when the fragment has no host activity, and then the
            // request is skipped.
            Activity activity = view.getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(requestedOrientation);
            }
        }
        view.lastOrientation = requestedOrientation;
    }
}
