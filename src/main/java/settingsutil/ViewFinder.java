package settingsutil;

import android.content.Context;
import android.graphics.RectF;
import android.util.SparseArray;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.video.camera.data.model.response.MotionArea;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;

import zones.MotionSensitivityZone;

/**
 * The rows of the partner Wi-Fi camera's settings pages (EdimaxSettingsActivity and its fragments)
 * for app.settings.list.SettingsAdapter, and the geometry of the camera's detection areas. Row
 * types are the adapter's: 0 summary, 1 heading, 2 action, 4 radio, 5 switch, 7 snapshot, 8 the
 * adjust-areas button. Switch and radio rows carry their title id, which the pages' listeners read
 * back as the row's tag.
 */
public final class ViewFinder {

    /** The frame the detection areas are drawn in when the camera reports no resolution. */
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private static final int[] AREA_TITLES = {R.string.detection_area_1, R.string.detection_area_2,
            R.string.detection_area_3, R.string.detection_area_4};
    private static final int[] AREA_BORDERS = {R.color.area_1_selector_border_color,
            R.color.area_2_selector_border_color, R.color.area_3_selector_border_color,
            R.color.area_4_selector_border_color};
    private static final int[] AREA_FILLS = {R.color.area_1_rectangle_color_inside,
            R.color.area_2_rectangle_color_inside, R.color.area_3_rectangle_color_inside,
            R.color.area_4_rectangle_color_inside};

    private ViewFinder() {
    }

    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** A name the name pages can save: not blank (its characters are checked apart). */
    public static boolean isValidName(String name) {
        return isNotBlank(name);
    }

    private static String onOff(Context context, boolean on) {
        return context.getString(on ? R.string.on : R.string.off);
    }

    /**
     * The settings list of an online camera: name and information, the feature pages with their
     * current value, the microphone, LED, privacy and panel switches, and the delete action. An
     * offline camera gets the offline list; an online one whose setting has not loaded yet none, so
     * that the screen asks for it.
     */
    public static ArrayList<SettingsItem> buildSettingsItems(Context context, boolean online, PartnerCameraSetting setting) {
        if (!online) {
            return buildOfflineSettingsItems(context);
        }
        if (setting == null) {
            return new ArrayList<>();
        }
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(setting.getCameraName(), 0, R.string.name, true));
        items.add(new SettingsItem(null, 0, R.string.information, true));
        items.add(new SettingsItem(1, R.string.settings));
        items.add(new SettingsItem(onOff(context, setting.getMotionDetection() == 1), 0, R.string.motion_detection, true));
        items.add(new SettingsItem(onOff(context, setting.getAudioDetection() == 1), 0, R.string.sound_detection, true));
        items.add(new SettingsItem(context.getString(videoQualityTitle(setting.getVideoQuality())), 0, R.string.video_quality, true));
        items.add(new SettingsItem(context.getString(nightModeTitle(setting.getNightMode())), 0, R.string.night_vision, true));
        items.add(new SettingsItem(null, 5, R.string.microphone, setting.getMicStatus() == 1));
        items.add(new SettingsItem(null, 5, R.string.led, setting.getLedStatus() == 1));
        items.add(new SettingsItem(null, 5, R.string.privacy_on_disarm, setting.getSecurityPanelStatus() == 1));
        items.add(new SettingsItem(null, 5, R.string.display_on_panel, setting.getPartitionId() != -1));
        items.add(new SettingsItem(2, R.string.delete_camera));
        return items;
    }

    /** An offline camera shows its information page and the delete action only. */
    public static ArrayList<SettingsItem> buildOfflineSettingsItems(Context context) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(null, 0, R.string.information, true));
        items.add(new SettingsItem(2, R.string.delete_camera));
        return items;
    }

    /** Video quality 0 auto, 1 low, 2 high. */
    private static int videoQualityTitle(int quality) {
        return quality == 1 ? R.string.low : quality == 2 ? R.string.high : R.string.auto;
    }

    /** Night mode 0 off, 1 on, 2 auto. */
    private static int nightModeTitle(int mode) {
        return mode == 1 ? R.string.on : mode == 2 ? R.string.auto : R.string.off;
    }

    private static SettingsItem radio(int titleId, boolean checked) {
        return new SettingsItem(null, 4, titleId, checked);
    }

    /** The video quality page: auto, low and high, the current one checked. */
    public static ArrayList<SettingsItem> buildVideoQualityItems(int quality) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(radio(R.string.auto, quality == 0));
        items.add(radio(R.string.low, quality == 1));
        items.add(radio(R.string.high, quality == 2));
        return items;
    }

    /** The night vision page: auto, off and on, the current mode checked. */
    public static ArrayList<SettingsItem> buildModeItems(int nightMode) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(radio(R.string.auto, nightMode == 2));
        items.add(radio(R.string.off, nightMode == 0));
        items.add(radio(R.string.on, nightMode == 1));
        return items;
    }

    /**
     * The level of a sensitivity value (33 low, 66 medium, 99 high, as the pages store them): 0
     * low, 1 medium, 2 high.
     */
    public static int sensitivityOptions(int sensitivity) {
        if (sensitivity <= 33) {
            return 0;
        }
        return sensitivity <= 66 ? 1 : 2;
    }

    private static void addSensitivityRows(ArrayList<SettingsItem> items, int level) {
        items.add(new SettingsItem(1, R.string.sensitivity));
        items.add(radio(R.string.low, level == 0));
        items.add(radio(R.string.medium, level == 1));
        items.add(radio(R.string.high, level == 2));
    }

    /** The sound detection page: its switch, then the sensitivity levels while it is on. */
    public static ArrayList<SettingsItem> buildDetectionItems(int level, int detection) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(null, 5, R.string.sound_detection, detection == 1));
        if (detection == 1) {
            addSensitivityRows(items, level);
        }
        return items;
    }

    /** An area is on while it has a sensitivity; turning it off sets 0. */
    public static boolean isMotionEnabled(MotionArea area) {
        return area != null && area.getSensitivity() > 0;
    }

    /**
     * One detection area's page. enabled -1 is the first area, which is always on and has no
     * switch; otherwise 1 or 0 is the area's switch, and the sensitivity levels show while it is on.
     */
    public static ArrayList<SettingsItem> buildMotionItems(Context context, MotionArea area, int enabled) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        if (enabled != -1) {
            items.add(new SettingsItem(null, 5, R.string.enabled, enabled == 1));
        }
        if (enabled != 0) {
            addSensitivityRows(items, sensitivityOptions(area.getSensitivity()));
        }
        return items;
    }

    /**
     * The motion detection page: its switch and, while it is on, the snapshot with the areas
     * (width and height are the snapshot view's measure specs), the adjust-areas button and a row
     * for each detection area that opens its page.
     */
    public static ArrayList<SettingsItem> buildSettingsItems(Context context, int motionDetection, PartnerCameraSetting setting,
                                                             byte[] snapshot, boolean snapshotUnavailable, int width, int height) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(null, 5, R.string.motion_detection, motionDetection == 1));
        if (motionDetection != 1) {
            return items;
        }
        items.add(new SettingsItem(true, snapshot, snapshotUnavailable, width, height));
        items.add(new SettingsItem(8, R.string.adjust_areas, snapshot != null && !snapshotUnavailable));
        ArrayList<MotionArea> areas = setting.getMotionAreas();
        int count = areas == null ? 0 : Math.min(areas.size(), AREA_TITLES.length);
        for (int i = 0; i < count; i++) {
            items.add(new SettingsItem(onOff(context, i == 0 || isMotionEnabled(areas.get(i))), 0, AREA_TITLES[i], true));
        }
        return items;
    }

    /** The camera's frame as {width, height}, from its "WIDTHxHEIGHT" resolution. */
    public static int[] getFrameDimensions(PartnerCameraSetting setting) {
        String resolution = setting == null ? null : setting.getMaxResolution();
        if (resolution != null) {
            String[] parts = resolution.toLowerCase().split("[x*]");
            if (parts.length == 2) {
                try {
                    return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
                } catch (NumberFormatException ignored) {
                    // Falls back to the default frame below.
                }
            }
        }
        return new int[]{DEFAULT_WIDTH, DEFAULT_HEIGHT};
    }

    public static int[] getZoneDimensions(PartnerCameraSetting setting) {
        return getFrameDimensions(setting);
    }

    /**
     * The camera's areas as drawn zones, keyed 0 to n-1: each area's rectangle in camera
     * coordinates times the scale (the inverse of MotionAreaMapper.applyZones), with its colours;
     * an area that is off is not shown.
     */
    public static SparseArray<MotionSensitivityZone> buildSensitivityZones(PartnerCameraSetting setting, float scaleX, float scaleY) {
        SparseArray<MotionSensitivityZone> zones = new SparseArray<>();
        ArrayList<MotionArea> areas = setting.getMotionAreas();
        if (areas == null) {
            return zones;
        }
        for (int i = 0; i < areas.size(); i++) {
            MotionArea area = areas.get(i);
            MotionSensitivityZone zone = new MotionSensitivityZone();
            zone.index = i;
            zone.setRect(new RectF(area.getX() * scaleX, area.getY() * scaleY,
                    (area.getX() + area.getWidth()) * scaleX, (area.getY() + area.getHeight()) * scaleY));
            zone.setEnabled(i == 0 || isMotionEnabled(area));
            zone.setBorderColor(AREA_BORDERS[i % AREA_BORDERS.length]);
            zone.setInsideColor(AREA_FILLS[i % AREA_FILLS.length]);
            zones.put(i, zone);
        }
        return zones;
    }

    /** The camera information rows: name, model, serial, MAC, firmware, signal (position 5) and IP. */
    public static ArrayList<SettingsItem> buildCameraSettingItems(PartnerCameraSetting setting, String macId, int signalStrength, Context context) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(setting.getCameraName(), 0, R.string.name, false));
        items.add(new SettingsItem(setting.getCameraType(), 0, R.string.model, false));
        items.add(new SettingsItem(setting.getCameraSerialNumber(), 0, R.string.serial_number, false));
        items.add(new SettingsItem(macId, 0, R.string.mac_id, false));
        items.add(new SettingsItem(setting.getFirmwareVersion(), 0, R.string.firmware_version, false));
        items.add(new SettingsItem(signalLabel(context, signalStrength), 0, R.string.signal_strength, false));
        items.add(new SettingsItem(setting.getIpAddress(), 0, R.string.ip_address, false));
        return items;
    }

    /** Before the setting has loaded: the MAC and the signal strength. */
    public static ArrayList<SettingsItem> buildDefaultSettingItems(int signalStrength, Context context, String macId) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(macId, 0, R.string.mac_id, false));
        items.add(new SettingsItem(signalLabel(context, signalStrength), 0, R.string.signal_strength, false));
        return items;
    }

    /**
     * A signal percentage as the list shows it: 70 or more optimal, 40 or more fair (39 and below
     * is the level the information page warns about), else poor.
     */
    private static String signalLabel(Context context, int signalStrength) {
        if (signalStrength >= 70) {
            return context.getString(R.string.optimal);
        }
        return context.getString(signalStrength >= 40 ? R.string.fair : R.string.poor);
    }
}
