/*
 * Replaces the parent's rows with a single detection areas row that has an empty value and a true
 * flag. It is posted with postValue, so it can be called from any thread.
 */
package app.settings;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;

import java.util.ArrayList;

public final class DetectionAreasViewModel2 extends DetectionSettingsViewModel {

    @Override
    public final void buildSettingsItems() {
        ArrayList<SettingsItem> list = new ArrayList<>();
        list.add(new SettingsItem(0, R.string.detection_areas, "", true, 101));
        settingsItems.postValue(list);
    }
}
