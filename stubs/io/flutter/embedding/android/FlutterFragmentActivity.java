/*
 * Stand-in for the Flutter embedding's fragment activity (the Flutter embedding is served by no
 * package registry): a screen that takes its engine from FlutterEngineCache (or makes one) and hands
 * it to configureFlutterEngine once, when the screen starts; the stand-in engine draws nothing.
 */
package io.flutter.embedding.android;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterFragmentActivity extends FragmentActivity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getBackgroundMode() == FlutterActivityLaunchConfigs.BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As in the embedding, the engine is attached after onCreate has run (when the Flutter
        // fragment attaches), so subclasses may read their intent first.
        if (flutterEngine == null) {
            String engineId = getCachedEngineId();
            if (engineId != null) {
                flutterEngine = FlutterEngineCache.getInstance().get(engineId);
                if (flutterEngine == null) {
                    throw new IllegalStateException("The requested cached FlutterEngine did not exist in the "
                            + "FlutterEngineCache: '" + engineId + "'");
                }
            } else {
                flutterEngine = new FlutterEngine(this, new PlatformViewsController(), null, true, false);
            }
            configureFlutterEngine(flutterEngine);
        }
    }

    /** The id of a cached engine to use, or null to make a new one. */
    protected String getCachedEngineId() {
        return null;
    }

    protected FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
