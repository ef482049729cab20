/*
 * Stand-in for the Flutter embedding's standard message codec (the Flutter embedding is served by
 * no package registry). Nothing is sent to Dart here, so nothing is encoded: it only names the
 * codec a channel was built with.
 */
package io.flutter.plugin.common;

public class StandardMessageCodec {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    public StandardMessageCodec() {
    }
}
