/*
 * Scrubber commands: jump to live or to a playback date, set the state, and read the progress.
 */
package app.unicorn.ui;

public interface ScrubberControls
{
    void jumpToLive();

    void jumpToDateInPlayback();

    void setState(int state);

    float getProgress();
}
