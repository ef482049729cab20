/*
 * Stand-in for the Flutter embedding's binary messenger (the Flutter embedding is served by no
 * package registry): the link between platform channels and Dart. No Dart runs here, so it carries
 * nothing; channels built on it keep their own handlers.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
