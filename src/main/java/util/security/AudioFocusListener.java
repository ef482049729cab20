/*
 * Audio focus listener that receives every focus change and acts on none.
 */
package util.security;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored.
    }
}
