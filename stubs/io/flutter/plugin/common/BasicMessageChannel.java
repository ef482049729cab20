/*
 * Stand-in for the Flutter embedding's basic message channel (the Flutter embedding is served by
 * no package registry). It can't reach Dart: it keeps the handler set on it, and a message sent to
 * Dart goes nowhere and gets no reply.
 */
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {

    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec;
    private MessageHandler<T> handler;

    public BasicMessageChannel(BinaryMessenger messenger, String name, StandardMessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Without Dart the message is not delivered and callback is never called. */
    public void send(T message, Reply<T> callback) {
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        this.handler = handler;
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
