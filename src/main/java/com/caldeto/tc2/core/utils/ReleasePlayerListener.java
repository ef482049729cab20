/*
 * Frees each MediaPlayer as soon as its playback completes.
 */
package com.caldeto.tc2.core.utils;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
