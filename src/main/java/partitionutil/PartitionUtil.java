package partitionutil;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.network.partition.Partitions;

import java.util.ArrayList;
import java.util.List;

import app.status.ViewFinder;

/**
 * Picks the partition the partitions tab scrolls to while the panel is in alarm.
 */
public final class PartitionUtil {

    private PartitionUtil() {
    }

    /**
     * ViewFinder.CATEGORY_ALARM (1000) while any partition is in an alarm state (fire included),
     * else ViewFinder.CATEGORY_UNKNOWN.
     */
    public static int getPartitionPriority(List<Partitions> partitions) {
        if (partitions != null) {
            for (Partitions partition : partitions) {
                if (ViewFinder.isAlarmState(partition.getArmingState())) {
                    return ViewFinder.CATEGORY_ALARM;
                }
            }
        }
        return ViewFinder.CATEGORY_UNKNOWN;
    }

    /**
     * Of two partitions in the same alarm state, the one whose alarm started first: the
     * partition's own trigger time, else the earliest trigger time of its zones. A partition with
     * no time loses; with no time on either side the current pick stays.
     */
    public static Partitions choosePartitionByTime(Partitions current, Partitions candidate, ArrayList<ZoneInfo> zones) {
        String currentTime = triggerTime(current, zones);
        String candidateTime = triggerTime(candidate, zones);
        if (candidateTime == null) {
            return current;
        }
        if (currentTime == null || candidateTime.compareTo(currentTime) < 0) {
            return candidate;
        }
        return current;
    }

    // ISO date-times compare in time order as text.
    private static String triggerTime(Partitions partition, ArrayList<ZoneInfo> zones) {
        String time = partition.getAlarmTriggerTime();
        if (time != null || zones == null) {
            return time;
        }
        for (ZoneInfo zone : zones) {
            String zoneTime = zone.getAlarmTriggerTime();
            if (zone.getPartitionId() == partition.getPartitionId() && zoneTime != null
                    && (time == null || zoneTime.compareTo(time) < 0)) {
                time = zoneTime;
            }
        }
        return time;
    }
}
