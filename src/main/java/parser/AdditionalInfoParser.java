package parser;

import android.content.Context;
import android.util.SparseArray;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.video.camera.data.model.response.MotionArea;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.helper.AppHelper;

/**
 * Partition helpers of the camera screens.
 */
public final class AdditionalInfoParser {

    private AdditionalInfoParser() {
    }

    /**
     * The partitions of the selected location, in id order, each with its id and name; empty when
     * no location is selected or it has no partition names.
     */
    public static ArrayList<Partitions> getPartitionList(Context context) {
        ArrayList<Partitions> partitions = new ArrayList<>();
        Location location = AppHelper.getCurrentLocation();
        if (location == null) {
            return partitions;
        }
        SparseArray<String> names = location.getPartitionNameMap();
        for (int i = 0; i < names.size(); i++) {
            Partitions partition = new Partitions();
            partition.setPartitionId(names.keyAt(i));
            partition.setPartitionName(names.valueAt(i));
            partitions.add(partition);
        }
        return partitions;
    }

    /**
     * Whether two partner camera settings hold the same values that the settings pages edit: name,
     * LED, microphone, motion and sound detection, sound sensitivity, night mode, video quality,
     * partition, privacy and the detection areas. Two nulls are equal; one null is not.
     */
    public static boolean isSettingsEqual(PartnerCameraSetting first, PartnerCameraSetting second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return Objects.equals(first.getCameraName(), second.getCameraName())
                && first.getLedStatus() == second.getLedStatus()
                && first.getMicStatus() == second.getMicStatus()
                && first.getMotionDetection() == second.getMotionDetection()
                && first.getAudioDetection() == second.getAudioDetection()
                && first.getAudioSensitivity() == second.getAudioSensitivity()
                && first.getNightMode() == second.getNightMode()
                && first.getVideoQuality() == second.getVideoQuality()
                && first.getPartitionId() == second.getPartitionId()
                && first.getPrivacyMode() == second.getPrivacyMode()
                && areasEqual(first.getMotionAreas(), second.getMotionAreas());
    }

    /** The opposite of {@link #isSettingsEqual}: the edited setting differs from the original. */
    public static boolean isDifferent(PartnerCameraSetting original, PartnerCameraSetting edited) {
        return !isSettingsEqual(original, edited);
    }

    private static boolean areasEqual(List<MotionArea> first, List<MotionArea> second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            MotionArea a = first.get(i);
            MotionArea b = second.get(i);
            if (a.getX() != b.getX() || a.getY() != b.getY() || a.getWidth() != b.getWidth()
                    || a.getHeight() != b.getHeight() || a.getSensitivity() != b.getSensitivity()) {
                return false;
            }
        }
        return true;
    }
}
