/*
 * Stand-in for the Flutter embedding's engine (the Flutter embedding is served by no package
 * registry): a renderer stand-in that holds its Dart executor and draws nothing, so the app's
 * Flutter screens open without content.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {

    private final Context context;
    private final PlatformViewsController platformViewsController;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);

    public FlutterEngine(Context context, PlatformViewsController platformViewsController, String[] dartVmArgs,
                         boolean automaticallyRegisterPlugins, boolean waitForRestorationData) {
        this.context = context;
        this.platformViewsController = platformViewsController;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }
}
