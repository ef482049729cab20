/*
 * Stand-in for the Flutter embedding's Dart executor (the Flutter embedding is served by no package
 * registry). No Dart VM is here: executing an entrypoint only records it. It keeps the handlers of the
 * method channels built on it, so a call from the Dart side (played by a test) reaches them.
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    private DartEntrypoint entrypoint;
    private List<String> arguments;
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();

    /** The handler of a method channel's calls from Dart (the embedding's setMessageHandler, without the encoding). */
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    /** A call from the Dart side on a channel, as a Flutter page's invokeMethod delivers it; false when no handler is set. */
    public boolean invokeFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) return false;
        handler.onMethodCall(call, result);
        return true;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint, List<String> dartEntrypointArgs) {
        if (entrypoint != null) {
            // as in the embedding, an executor runs one entrypoint only
            return;
        }
        entrypoint = dartEntrypoint;
        arguments = dartEntrypointArgs;
    }

    /** The messenger that platform channels to this executor's Dart are built on. */
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app bundle's main(). */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
