package contract;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.ui.base.BaseView;

/**
 * The alarm screen of the partitions home: title and icon of the alarm, its message and
 * instructions, the sensors that tripped, and the cancel, dismiss and emergency call controls.
 */
public interface AlarmStatusView extends BaseView {
    Context getContext();

    void setLoaded(boolean loaded);

    void setAlarmBackground(int drawable);

    void setAlarmTitle(int title, int drawable, boolean isCancelledAlarm);

    /** A greyed message when the alarm is cancelled. */
    void setMessage(String text, boolean cancelled);

    /** The instruction under the message; null hides it. */
    void setSubtitle(String text);

    void setZoneDetails(SpannableStringBuilder text);

    void hideZoneDetails();

    void setCancelVisible(boolean visible);

    void setDismissVisible(boolean visible);

    void setEmergencyCallVisible(boolean visible);

    /** Leaves the alarm for the partitions' status screen. */
    void closeAlarm();
}
