package app.events9;

import app.callback2.RequestCallback;

/**
 * The callback the events dispatcher hands to its video URL, download and delete calls; it
 * publishes what they report.
 */
public interface PublishingCallback extends RequestCallback {
}
