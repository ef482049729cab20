/*
 * Shows night vision as a single toggle row followed by a type 9 row, then refreshes the dirty
 * flag.
 */
package app.settings;

import kotlin.text.StringsKt;
import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;

import java.util.ArrayList;

public final class NightVisionViewModel2 extends NightVisionViewModel {
    public NightVisionViewModel2(CameraInfo cameraInfo) {
        super(cameraInfo);
    }

    @Override
    public final void buildItems() {
        ArrayList<SettingsItem> list = new ArrayList<>();
        // Any mode other than off counts as enabled, compared without regard to case. A null mode
        // also counts as enabled, because it does not equal off.
        boolean enabled = !StringsKt.equals(nightVisionMode, "off", true);
        list.add(new SettingsItem(5, R.string.night_vision, "", enabled, 101));
        list.add(new SettingsItem(9, R.string.msg_improves_the_quality, "", true, -1));
        settingsItems.postValue(list);
        updateDirtyFlag();
    }
}
