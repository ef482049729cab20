/*
 * Factory that holds no camera and, for any requested class, returns a new MicrophoneViewModel
 * through an unchecked cast.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class EmptyStateViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        MicrophoneViewModel microphoneViewModel = new MicrophoneViewModel();
        return (T) microphoneViewModel;
    }
}
