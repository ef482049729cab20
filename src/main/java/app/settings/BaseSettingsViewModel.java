/*
 * Holds the state shared by the settings screens: the camera, the list of rows posted through
 * settingsItems, and a result channel that carries loading, success or error states. Subclasses
 * fill the rows in load() and select(). They report whether the shown values differ from the saved
 * ones through setModified or postSuccess. The other hooks return null, do nothing or give a fixed
 * default, so a screen overrides only the ones it uses.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Result;
import com.caldeto.tc2.core.settings.SettingsItem;
import settings.payload.BooleanResult;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseSettingsViewModel extends ViewModel {
    public CameraInfo camera;
    /**
     * Gates postSuccess. It starts false, so nothing is posted until a caller sets it to true.
     */
    public boolean isActive;
    public boolean loaded;
    public String selectedValue;
    public final androidx.lifecycle.MutableLiveData<Result<Object>> result = new androidx.lifecycle.MutableLiveData<>();
    public final int maxItems = 20;
    public final androidx.lifecycle.MutableLiveData<ArrayList<SettingsItem>> settingsItems = new androidx.lifecycle.MutableLiveData<>();
    public int titleRes;
    public int savingRes = R.string.saving;

    /**
     * Uses setValue, so it must be called on the main thread. Nothing reaches observers while
     * isActive is false.
     */
    public final void postSuccess(boolean isDirty) {
        if (this.isActive) {
            this.result.setValue(new Result.Success<>(new BooleanResult(isDirty)));
        }
    }

    /**
     * Whether the shown values differ from the saved ones; each change is posted as a
     * BooleanResult so that the screen enables its save action.
     */
    private boolean modified;

    public boolean getModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
        postSuccess(modified);
    }

    public abstract int getIndexFor(int index);

    public abstract int getSelectedValue();

    public abstract void load();

    public abstract void select(int index, int value);

    public HashMap<String, Object> getParams() {
        return null;
    }

    public Object getExtra(int index) {
        return null;
    }

    public int getMaxItems() {
        return this.maxItems;
    }

    public void save() {
    }

    public void onSelected(String selectedValue) {
    }

    public void onValueChanged(int index, String value) {
    }

    /**
     * Only AlertSettingsViewModel and its subclasses get true from this default; other models opt
     * in by overriding it, as Gen5ImageQualityViewModel does.
     */
    public boolean hasSaveAction() {
        return this instanceof AlertSettingsViewModel;
    }
}
