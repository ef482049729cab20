/*
 * Stand-in for the Flutter embedding's navigation system channel (the Flutter embedding is served
 * by no package registry): route pushes go out on the "flutter/navigation" method channel, which
 * reaches no Dart here.
 */
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

public class NavigationChannel {

    private final MethodChannel channel;

    public NavigationChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/navigation", StandardMethodCodec.INSTANCE);
    }

    public void pushRoute(String route) {
        channel.invokeMethod("pushRoute", route, null);
    }
}
