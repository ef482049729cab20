/*
 * Stand-in for the Flutter embedding's platform-view controller (the Flutter embedding is served by
 * no package registry). It keeps no native views: the stand-in engine renders nothing.
 */
package io.flutter.plugin.platform;

public class PlatformViewsController {

    public PlatformViewsController() {
    }
}
