/*
 * Stand-in for GStreamer for Android's org.freedesktop.gstreamer.GStreamer (no registry serves the
 * Android build of GStreamer, and its native libraries are not here). init has no native framework
 * to start, so it always fails with an unchecked exception, which callers take as "streaming not
 * available".
 */
package org.freedesktop.gstreamer;

import android.content.Context;

public final class GStreamer {

    private GStreamer() {
    }

    public static void init(Context context) {
        throw new UnsupportedOperationException("GStreamer for Android is not available in this build");
    }
}
