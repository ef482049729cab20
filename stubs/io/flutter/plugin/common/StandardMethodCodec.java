/*
 * Stand-in for the Flutter embedding's standard method codec (the Flutter embedding is served by
 * no package registry). Nothing is sent to Dart here, so nothing is encoded: it only names the
 * codec a method channel was built with.
 */
package io.flutter.plugin.common;

public final class StandardMethodCodec {

    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }
}
