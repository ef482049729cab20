/*
 * Stand-in for the Flutter embedding's activity launch settings (the Flutter embedding is served
 * by no package registry): the background modes a Flutter screen can take.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
