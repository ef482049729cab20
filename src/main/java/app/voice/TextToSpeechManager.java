/*
 * Creates a text-to-speech engine lazily and speaks text once the engine reports it is ready.
 * state is 0 while the engine initializes, 1 once onInit reports success, and 2 if onInit fails.
 * Text passed to speak during initialization is stored in pendingText, and onInit replays it when
 * initialization succeeds.
 */
package app.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.lang.ref.SoftReference;
import java.util.Locale;

public final class TextToSpeechManager implements TextToSpeech.OnInitListener {
    /**
     * A soft reference lets the engine be reclaimed under memory pressure, so every use rechecks
     * get() and recreates the engine when it has been cleared.
     */
    public SoftReference<TextToSpeech> engineRef;
    /**
     * Holds only the latest text sent while state is 0; a later call overwrites it.
     */
    public String pendingText;
    public Context context;
    public int state;

    /**
     * Builds an engine only when none exists or the old one was reclaimed, then resets state to 0
     * until onInit reports.
     */
    public final void initEngine(Context appContext) {
        SoftReference<TextToSpeech> softReference = this.engineRef;
        if (softReference == null || softReference.get() == null) {
            this.engineRef = new SoftReference<>(new TextToSpeech(appContext, this));
            this.state = 0;
        }
    }

    public final void speak(Context appContext, String text) {
        SoftReference<TextToSpeech> softReference = this.engineRef;
        if (softReference == null || softReference.get() == null) {
            initEngine(appContext);
        }
        int currentState = this.state;
        // In state 2 the text is neither spoken nor stored.
        if (currentState != 0) {
            if (currentState == 1) {
                SoftReference<TextToSpeech> currentEngineRef = this.engineRef;
                if (currentEngineRef != null) {
                    TextToSpeech textToSpeech = currentEngineRef.get();
                    if (textToSpeech != null) {
                        // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so new text replaces anything
                        // still queued.
                        textToSpeech.speak(text, 0, null, null);
                    }
                }
            }
        } else {
            // engine still initializing: keep the text until onInit
            this.pendingText = text;
        }
    }

    @Override
    public final void onInit(int status) {
        // Status 0 is TextToSpeech.SUCCESS; any other status moves the engine to state 2.
        if (status == 0) {
            SoftReference<TextToSpeech> softReference = this.engineRef;
            Integer num = null;
            TextToSpeech textToSpeech = softReference != null ? softReference.get() : null;
            if (textToSpeech != null) {
                num = Integer.valueOf(textToSpeech.setLanguage(Locale.US));
            }
            if ((num == null || num.intValue() != -1) && num != null) {
                num.intValue();
            }
            // state is set to ready before replaying, so the nested speak call speaks the text
            // instead of storing it again.
            this.state = 1;
            String text = this.pendingText;
            if (text != null && text.length() > 0) {
                speak(this.context, this.pendingText);
            }
        } else {
            this.state = 2;
        }
    }
}
