/*
 * Stand-in for the Flutter embedding's method channel (the Flutter embedding is served by no
 * package registry). It can't reach Dart: it keeps the call handler set on it (and hands it to its Dart
 * executor, through which calls from the Dart side arrive), and a method invoked on Dart goes nowhere and
 * gets no result.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        if (messenger instanceof io.flutter.embedding.engine.dart.DartExecutor) {
            ((io.flutter.embedding.engine.dart.DartExecutor) messenger).setMethodCallHandler(name, handler);
        }
    }

    /** Without Dart the call is not delivered and callback is never called. */
    public void invokeMethod(String method, Object arguments, Result callback) {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
