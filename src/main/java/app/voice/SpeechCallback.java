/*
 * Callback interface whose onSpeak receives a Context and a list of strings.
 */
package app.voice;

import android.content.Context;

import java.util.ArrayList;

public interface SpeechCallback {
    void onSpeak(Context context, ArrayList<String> list);
}
