/*
 * Mutable holder for one SpeechCallback; the field stays null until assigned.
 */
package app.voice;

public final class SpeechCallbackHolder {
    public SpeechCallback callback;
}
