/*
 * Stand-in for the Flutter embedding's Dart executor (the Flutter embedding is served by no package
 * registry). No Dart VM is here: executing an entrypoint only records it.
 */
package io.flutter.embedding.engine.dart;

import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {

    private DartEntrypoint entrypoint;
    private List<String> arguments;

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
