package loopback.jobs.cameras;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
        App.idle(4000); // the list is drawn again as each kind of camera and the snoozes come in: let it settle
        for (Fragment root : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            Fragment tab = root.getChildFragmentManager().findFragmentByTag("camera_home_fragment");
            if (tab != null) return (CameraTabFragment) tab;
        }
        throw new AssertionError("the Cameras tab shows no camera list");
    }

    /** A row the list has laid out at its place: a click on it reaches its adapter position (not one mid-update). */
    private static boolean bound(ViewGroup list, View row) {
        return !(list instanceof RecyclerView) || !((RecyclerView) list).hasPendingAdapterUpdates()
                && ((RecyclerView) list).getChildAdapterPosition(row) != RecyclerView.NO_POSITION;
    }

    /**
     * Waits (frames run as the clock moves, and real time passes too, as the stand-in answers on its own threads) for a
     * row of the list to show the text, scrolling a recycler through its rows (it lays out only those on the screen);
     * null if none does.
     */
    static View rowShowing(ViewGroup list, String text, long maxMillis) {
        View[] found = new View[1];
        long[] next = new long[1];
        App.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (shows(row, text)) {
                    App.idle(300); // a row found mid-scroll: once laid out, it must still be in the list
                    if (row.getParent() == list && shows(row, text) && bound(list, row)) {
                        found[0] = row;
                        return true;
                    }
                }
            }
            RecyclerView.Adapter<?> rows = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() : null;
            if (rows != null && rows.getItemCount() > 0) ((RecyclerView) list).scrollToPosition((int) (next[0]++ % rows.getItemCount()));
            return false;
        }, maxMillis);
        return found[0];
    }

    /** Taps the view as a finger would: a touch at its centre, dispatched from its window's root (so a view that covers it, or none that handles it, is what the tap reaches). */
    static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        App.idle(300);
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
