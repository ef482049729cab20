/*
 * Frame callback that keeps a FenixScrubberParentView's timeline growing during playback: on each
 * frame it may widen the timeline, reports the current time, and reschedules itself.
 */
package app.unicorn.ui;

import android.view.Choreographer;
import android.view.ViewGroup;

import app.util.AppHelper;
import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView;

public final class ScrubberFrameCallback implements Choreographer.FrameCallback
{
    /**
       View on which the doFrame function runs
     */
    public final FenixScrubberParentView scrubberView;

    public ScrubberFrameCallback(FenixScrubberParentView scrubberView)
    {
        this.scrubberView = scrubberView;
    }

    @Override
    public final void doFrame(long l)
    {
        // Whole seconds since the epoch, compared with the last timestamp and the start time
        // stored on the view.
        long nowSeconds = (long) (System.currentTimeMillis() / 1000.0);

        // At most every 5 seconds, widen the timeline to the elapsed time / 10
        if (nowSeconds - scrubberView.getLastTimestamp() >= 5)
        {
            double elapsedSeconds = nowSeconds - scrubberView.getStartEpochSeconds();
            double baseWidth = elapsedSeconds / 10.0;

            // The width only grows: a start 600 s ago gives 60, and if the stored base is 55 and
            // the zoom is 2, the width becomes toPx(120).
            if (baseWidth > scrubberView.getBaseWidth())
            {
                scrubberView.setBaseWidth(baseWidth);
                int scaledWidthPx = (int) AppHelper.toPx(scrubberView.getBaseWidth() * scrubberView.getZoom());

                ViewGroup.LayoutParams layoutParams =
                        (scrubberView.getTimelineContainer() != null) ? scrubberView.getTimelineContainer().getLayoutParams() : null;

                if (layoutParams != null)
                {
                    layoutParams.width = scaledWidthPx;
                }

                if (scrubberView.getTimelineContainer() != null)
                {
                    scrubberView.getTimelineContainer().requestLayout();
                }
            }
            // The timestamp is updated even when the width stays the same, so the next check waits
            // another 5 seconds.
            scrubberView.setLastTimestamp(nowSeconds);
        }

        scrubberView.onPlaybackTick(System.currentTimeMillis());
        // Reposts itself about 33 ms later, roughly 30 times a second, until it is removed from
        // the Choreographer.
        Choreographer.getInstance().postFrameCallbackDelayed(this, 33L);
    }
}
