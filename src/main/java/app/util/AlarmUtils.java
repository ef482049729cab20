package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsHelper;
import app.status.ViewFinder;

/**
 * What an alarm on the panel is: which partitions are in alarm and with which codes, the title,
 * message and instruction the alarm screens show for it, and the sensors that tripped it.
 */
public final class AlarmUtils {

    /** Alarm types, as shown by the alarm screens. */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_SENSOR = 0;
    public static final int TYPE_FIRE = 1;
    public static final int TYPE_CO = 2;

    /** Panel alarm states: some partition in alarm, or an alarm that was cancelled. */
    public static final int STATE_ALARM = 1000;
    public static final int STATE_ALARM_CANCELLED = 1001;
    public static final int STATE_NONE = 0;

    private AlarmUtils() {
    }

    public static int getAlarmState(List<Partitions> partitions) {
        int state = STATE_NONE;
        if (partitions != null) {
            for (Partitions partition : partitions) {
                if (ViewFinder.isAlarmState(partition.getArmingState())) {
                    return STATE_ALARM;
                }
                if (ViewFinder.isAlarmCancelledState(partition.getArmingState())) {
                    state = STATE_ALARM_CANCELLED;
                }
            }
        }
        return state;
    }

    /** Every partition as display data, in the panel's order. */
    public static ArrayList<PartitionsDisplayData> toPartitionDisplayData(List<Partitions> partitions) {
        ArrayList<PartitionsDisplayData> list = new ArrayList<>();
        if (partitions != null) {
            for (Partitions partition : partitions) {
                list.add(new PartitionsDisplayData(partition.getPartitionName(), partition.getPartitionId(),
                        partition.getArmingState(), ViewFinder.isAlarmState(partition.getArmingState())));
            }
        }
        return list;
    }

    /** The partitions that are in alarm. */
    public static ArrayList<PartitionsDisplayData> getAlarmPartitions(List<Partitions> partitions) {
        ArrayList<PartitionsDisplayData> list = new ArrayList<>();
        for (PartitionsDisplayData data : toPartitionDisplayData(partitions)) {
            if (ViewFinder.isAlarmState(data.armingState)) {
                list.add(data);
            }
        }
        return list;
    }

    /** How many partitions are in each alarm state code. */
    public static SparseIntArray countAlarmTypes(List<PartitionsDisplayData> partitions) {
        SparseIntArray counts = new SparseIntArray();
        if (partitions != null) {
            for (PartitionsDisplayData partition : partitions) {
                if (ViewFinder.isAlarmState(partition.armingState)) {
                    counts.put(partition.armingState, counts.get(partition.armingState) + 1);
                }
            }
        }
        return counts;
    }

    /**
     * The alarm that leads: fire, then CO, then a panic sent from the app (10125 fire, 10123
     * police, 10124 medical), then any sensor alarm; -1 with no alarm.
     */
    public static int getAlarmType(SparseIntArray counts) {
        if (counts == null || counts.size() == 0) {
            return TYPE_NONE;
        }
        if (counts.get(10212) > 0) {
            return TYPE_FIRE;
        }
        if (counts.get(10215) > 0) {
            return TYPE_CO;
        }
        if (counts.get(10125) > 0) {
            return 10125;
        }
        if (counts.get(10123) > 0) {
            return 10123;
        }
        if (counts.get(10124) > 0) {
            return 10124;
        }
        return TYPE_SENSOR;
    }

    /** The kinds of alarm going on, for example "Fire Alarm, Sensor Alarm". */
    public static String getAlarmMessage(Context context, SparseIntArray counts) {
        ArrayList<String> kinds = new ArrayList<>();
        if (counts != null) {
            if (counts.get(10212) > 0) {
                kinds.add(context.getString(R.string.fire_alarm));
            }
            if (counts.get(10215) > 0) {
                kinds.add(context.getString(R.string.carbon_monoxide_alarm));
            }
            if (counts.get(10125) > 0) {
                kinds.add(context.getString(R.string.fire_alarm_sent));
            }
            if (counts.get(10123) > 0) {
                kinds.add(context.getString(R.string.police_alarm_sent));
            }
            if (counts.get(10124) > 0) {
                kinds.add(context.getString(R.string.medical_alarm_sent));
            }
            for (int i = 0; i < counts.size(); i++) {
                int code = counts.keyAt(i);
                if (code != 10212 && code != 10215 && !ViewFinder.isPanicState(code) && counts.valueAt(i) > 0) {
                    kinds.add(context.getString(R.string.sensor_alarm));
                    break;
                }
            }
        }
        return String.join(", ", kinds);
    }

    /** What to do: leave the premises on fire or CO, otherwise check the alarm or cancel it. */
    public static String getAlarmSubtitle(Context context, SparseIntArray counts) {
        if (counts == null || counts.size() == 0) {
            return null;
        }
        if (counts.get(10212) > 0 || counts.get(10215) > 0 || counts.get(10125) > 0) {
            return context.getString(R.string.msg_alarm_leave_premises);
        }
        if (counts.get(10123) > 0 || counts.get(10124) > 0) {
            return context.getString(R.string.msg_alarm_help_is_coming);
        }
        return context.getString(R.string.msg_alarm_check_and_cancel);
    }

    /**
     * The sensor in alarm and where it is: [partition id, sensor name, partition name, number of
     * sensors in alarm], or null when no sensor is in alarm. Of several, the one whose alarm came
     * last by the panel's trigger time ("MM/dd/yyyy hh:mm:ss a", to the second: of equal times the
     * later listed). A zone with no time yet has just been pushed in alarm (the full status that
     * carries its time is still to come), so it counts as the latest.
     */
    public static String[] getZoneLabels(Context context, List<ZoneInfo> zones) {
        if (zones == null) {
            return null;
        }
        ZoneInfo named = null;
        Date latest = null;
        int count = 0;
        for (ZoneInfo zone : zones) {
            if (zone.zoneTypeIds != null && zone.zoneTypeIds.contains(256)) {
                String time = zone.getAlarmTriggerTime();
                Date triggered = time == null || time.isEmpty() ? new Date(Long.MAX_VALUE) : DateUtils2.parseUsDateTime(time);
                if (named == null || !triggered.before(latest)) {
                    named = zone;
                    latest = triggered;
                }
                count++;
            }
        }
        if (named == null) {
            return null;
        }
        String sensorName = named.resolveZoneDescription(context);
        return new String[]{String.valueOf(named.getPartitionId()), sensorName != null ? sensorName : "",
                context.getString(R.string.partition_number, named.getPartitionId()), String.valueOf(count)};
    }

    /** "<sensor> in <partition>", and "and N more" when more sensors are in alarm; sensor in bold. */
    public static SpannableStringBuilder buildZoneText(Context context, String partitionId, String partitionName,
                                                       String sensorName, String count) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (sensorName != null && !sensorName.isEmpty()) {
            text.append(sensorName);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (partitionName != null && !partitionName.isEmpty() && !"-1".equals(partitionId)) {
            text.append(' ').append(context.getString(R.string.in_partition, partitionName));
        }
        int more = 0;
        try {
            more = Integer.parseInt(count) - 1;
        } catch (NumberFormatException ignored) {
        }
        if (more > 0) {
            text.append(' ').append(context.getString(R.string.and_more_sensors, more));
        }
        return text;
    }

    public static void logEvent(Context context, String name, Map<String, String> params) {
        AnalyticsHelper.trackEvent(context, name, new HashMap<>(params));
    }

    /** A panel trouble (low battery, AC loss, ...) shown to the user. */
    public static void logPanelState(Context context, String panelState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("State", panelState);
        AnalyticsHelper.trackEvent(context, "Panel State", params);
    }
}
