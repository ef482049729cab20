package preferences;

import android.content.Context;

import com.caldeto.tc2.core.utils.PreferenceHelper;

/**
 * Keeps the doorbell's speaker volume as the level the live view and the settings list read:
 * 0 low ("10"), 1 medium ("40"), 2 high ("100").
 */
public final class ViewFinder {
    public static final String SPEAKER_VOLUME_KEY = "com.caldeto.tc2.skybell.settings.speakervolume";

    private ViewFinder() {
    }

    public static void saveSpeakerVolume(Context context, String speakerVolume) {
        int level;
        if ("100".equals(speakerVolume)) {
            level = 2;
        } else if ("40".equals(speakerVolume)) {
            level = 1;
        } else {
            level = 0;
        }
        PreferenceHelper.putIntPref(level, context, SPEAKER_VOLUME_KEY);
    }
}
