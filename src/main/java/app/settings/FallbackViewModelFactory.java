/*
 * Returns a new DetectionAreasViewModel for any requested class, with no camera or title set and
 * no call to load().
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class FallbackViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        return (T) new DetectionAreasViewModel();
    }
}
