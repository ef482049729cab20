package loopback.jobs.cameras;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.helper.AppHelper;

import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;

import loopback.start.App;

/** The steps the camera jobs share: the Cameras tab, and the rows its list shows. */
final class Cameras {
    private Cameras() {
    }

    /** Selects the Cameras tab and returns the camera list its root fragment shows. */
    static CameraTabFragment openTab(DashboardActivity dashboard) {
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.CAMERAS_TAB);
        App.idle(1000);
        for (Fragment root : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            Fragment tab = root.getChildFragmentManager().findFragmentByTag("camera_home_fragment");
            if (tab != null) return (CameraTabFragment) tab;
        }
        throw new AssertionError("the Cameras tab shows no camera list");
    }

    /** Waits (frames run as the clock moves) for a row of the list to show the text; null if none does. */
    static View rowShowing(ViewGroup list, String text, long maxMillis) {
        for (long waited = 0; waited <= maxMillis; waited += 100) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
            }
            App.idle(100);
        }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
