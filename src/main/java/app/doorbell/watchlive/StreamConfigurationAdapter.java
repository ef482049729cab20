/*
 * Adapter a Stream queries for its settings and output surface; both are read from the presenter
 * at call time, so the stream gets whatever configuration the presenter holds then, which
 * stopStreaming and streamDidStop set to null.
 */
package app.doorbell.watchlive;

import android.view.Surface;

import com.caldeto.tc2.ellefen.controller.watchlive.streaming.Stream;
import com.caldeto.tc2.ellefen.controller.watchlive.streaming.StreamConfiguration;

public final class StreamConfigurationAdapter implements Stream.StreamAdapter {
    public final WatchLivePresenter presenter;

    public StreamConfigurationAdapter(WatchLivePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final StreamConfiguration getStreamConfigurationForStream(Stream stream) {
        return presenter.streamConfig;
    }

    @Override
    public final Surface getSurfaceForVideoStream(Stream stream) {
        String tag = presenter.tag;
        return presenter.view.getSurface();
    }
}
