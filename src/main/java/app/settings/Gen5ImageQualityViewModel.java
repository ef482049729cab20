/*
 * Lets the user pick one of four stream resolutions and saves the choice to the camera. The
 * selection is held as a string resource id: resolveQualityResource maps the camera's stored
 * resolution text to that id, and save maps it back to text before sending it off the main thread
 * in a SaveQualitySettingsCoroutine. Each rebuild of the rows also posts whether the selection
 * differs from the stored value, which decides whether the screen offers saving.
 */
package app.settings;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.camera.state.CameraInfo;
import app.request6.OperationRequest;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Result;
import com.caldeto.tc2.core.settings.SettingsItem;
import settings.payload.ResolutionSettings;

import java.util.ArrayList;

public final class Gen5ImageQualityViewModel extends BaseSettingsViewModel {
    /**
     * Holds one of the four quality label resource ids, not a resolution string.
     */
    public int selectedQuality;

    @Override
    public final int getSelectedValue() {
        return this.selectedQuality;
    }

    @Override
    public final int getIndexFor(int index) {
        return -1;
    }

    @Override
    public final void load() {
        // The selection is reset to the camera's stored quality on every load, so any unsaved pick
        // is discarded.
        this.selectedQuality = resolveQualityResource();
        buildQualityItems();
    }

    @Override
    public final void save() {
        int quality = this.selectedQuality;
        // Maps the selected id back to the text the camera stores; any id other than the three
        // listed becomes 480p. For example, R.string.msg_720p_good gives 720p(Good).
        String qualityStatus = quality == R.string.msg_1080p ? "1080p" : quality == R.string.msg_720p_better ? "720p(Better)" : quality == R.string.msg_720p_good ? "720p(Good)" : "480p";
        ResolutionSettings resolutionSettings = new ResolutionSettings(qualityStatus);
        OperationRequest setConfigRequest = new OperationRequest(-1, resolutionSettings, "home.do.videoquality", "");
        // Loading is posted before the coroutine starts, so the screen shows progress until the
        // coroutine posts the outcome.
        this.result.postValue(Result.Loading.INSTANCE);
        // The coroutine runs on the IO dispatcher in a new scope that is not tied to this view
        // model, so clearing the model does not cancel the save.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveQualitySettingsCoroutine(setConfigRequest, this, resolutionSettings, null));
    }

    @Override
    public final void select(int index, int value) {
        this.selectedQuality = value;
        // Rebuilding the rows moves the check mark to the new selection and posts the dirty state
        // again.
        buildQualityItems();
    }

    @Override
    public final boolean hasSaveAction() {
        return true;
    }

    /**
     * Reads the resolution text from the camera's getStreamUrl(). A null camera, null text or any
     * unrecognised text yields the 480p label.
     */
    public final int resolveQualityResource() {
        String qualityStatus;
        CameraInfo camera = this.camera;
        if (camera != null) {
            qualityStatus = camera.getStreamUrl();
        } else {
            qualityStatus = null;
        }
        if (qualityStatus != null) {
            // Each case matches a hash code and then confirms the exact string with equals, so a
            // hash collision cannot pick the wrong label.
            switch (qualityStatus.hashCode()) {
                case -116923828:
                    if (qualityStatus.equals("720p(Better)")) {
                        return R.string.msg_720p_better;
                    }
                    break;
                case 46737913:
                    if (qualityStatus.equals("1080p")) {
                        return R.string.msg_1080p;
                    }
                    break;
                case 1484116447:
                    if (qualityStatus.equals("720p(Good)")) {
                        return R.string.msg_720p_good;
                    }
                    break;
            }
        }
        // This fallback covers every other case, including the stored text 480p itself.
        return R.string.msg_480p;
    }

    public final void buildQualityItems() {
        ArrayList<SettingsItem> list = new ArrayList<>();
        // A row is checked when its id equals the selection, so exactly one of the four quality
        // rows is checked whenever selectedQuality holds one of these ids.
        list.add(new SettingsItem(4, R.string.msg_480p, "", this.selectedQuality == R.string.msg_480p, 9999));
        list.add(new SettingsItem(4, R.string.msg_720p_good, "", this.selectedQuality == R.string.msg_720p_good, 9999));
        list.add(new SettingsItem(4, R.string.msg_720p_better, "", this.selectedQuality == R.string.msg_720p_better, 9999));
        list.add(new SettingsItem(4, R.string.msg_1080p, "", this.selectedQuality == R.string.msg_1080p, 9999));
        list.add(new SettingsItem(9, R.string.msg_this_setting_has, "", false, -1));
        this.settingsItems.postValue(list);
        // Compares against the stored quality on every rebuild, so picking the saved value again
        // posts false. For example, stored 1080p with 720p(Good) selected posts true.
        postSuccess(this.selectedQuality != resolveQualityResource());
    }
}
