/*
 * Callbacks for a scrubber's host: a selected date range, title and subtitle text, and dismissal.
 */
package app.unicorn.ui;

public interface ScrubberCallbacks
{
    void onRangeSelected(java.util.Date start, java.util.Date end);

    void onTitleChanged(java.lang.String title);

    void onSubtitleChanged(java.lang.String title);

    void onDismiss2();
}
