package app.net;

import app.camera.provider.RemoteStreamPresenter;
import app.net.ServerListener;
import app.video.stream.RtspStreamSession;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class RtspServer extends Thread {

    public final ByteBuffer readBuffer = ByteBuffer.allocateDirect(10240);
    /**
     * Checked only after each select wake-up, so setting it stops the loop at the next wake-up; it
     * also suppresses the error callback for an exception thrown during shutdown.
     */
    public Boolean stopped = false;
    /**
     * Buffers waiting to be sent, taken from index 0 so they leave in queue order, each to
     * whichever client key is writable; while it is null, nothing is sent.
     */
    public ArrayList<ByteBuffer> pendingWrites;
    public int port;
    public Selector selector;
    public ServerSocketChannel serverChannel;
    public ServerListener listener;

    public final Object lock = new Object();

    public RtspServer(int port, RtspStreamSession listener) {
        this.port = port;
        this.listener = listener;
    }

    /**
     * Tries ports upward from port through 65534 and keeps the first that binds; for example, if
     * 8554 is taken and 8555 is free, port becomes 8555. If every attempt fails, the channel left
     * is closed and unbound, so an IOException is thrown. Interest 16 is OP_ACCEPT.
     */
    public final void bindToOpenPort() throws IOException {
        serverChannel = ServerSocketChannel.open();
        serverChannel.configureBlocking(false);
        serverChannel.close();
        int i = port;
        while (i < 65535) {
            try {
                serverChannel = ServerSocketChannel.open();
                serverChannel.configureBlocking(false);
                serverChannel.socket().bind(new InetSocketAddress(InetAddress.getLocalHost(), i));
                break;
            } catch (IOException exception) {
                serverChannel.close();
                i++;
            }
        }
        if (!serverChannel.socket().isBound()) {
            throw new IOException("couldn't find an open port in designed range");
        }
        port = i;
        serverChannel.register(selector, 16);
    }

    /**
     * A return of -1 means the peer closed its side, so the channel is closed, which also cancels
     * its key. Otherwise the bytes read, at most 10240, are decoded with the platform default
     * charset and passed to handleRequest.
     */
    public final void readRequest(SelectionKey selectionKey) throws IOException {
        SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
        readBuffer.clear();
        if (socketChannel.read(readBuffer) == -1) {
            socketChannel.close();
            return;
        }
        readBuffer.flip();
        byte[] data = new byte[readBuffer.limit()];
        String host = RtspStreamSession.host;
        readBuffer.get(data, 0, readBuffer.limit());
        String request = new String(data);
        synchronized (lock) {
            if (listener != null) {
                ((RtspStreamSession) listener).handleRequest(request);
            }
        }
    }

    @Override
    public final void run() {
        super.run();
        stopped = false;
        try {
            selector = Selector.open();
            bindToOpenPort();
            // The URL uses the port that was actually bound. onStreamUrlReady fires only when
            // streamState is not already 1023, and it sets 1023 first; otherwise only streamUrl is
            // refreshed.
            synchronized (lock) {
                if (listener != null) {
                    String url = String.format(Locale.US, "rtsp://localhost:%d", Integer.valueOf(port));
                    RtspStreamSession session = (RtspStreamSession) listener;
                    session.serverUrl = url;
                    RemoteStreamPresenter presenter = (RemoteStreamPresenter) session.sessionListener;
                    if (presenter.streamState != 1023) {
                        presenter.streamUrl = url;
                        presenter.streamState = 1023;
                        presenter.onStreamUrlReady(url);
                    } else {
                        presenter.streamUrl = url;
                    }
                }
            }
            while (selector.select() > 0 && !stopped) {
                Iterator<SelectionKey> iterator = selector.selectedKeys().iterator();
                while (iterator.hasNext()) {
                    SelectionKey key = iterator.next();
                    // The key must be removed from the selected set, or the selector reports it
                    // again on the next select.
                    iterator.remove();
                    String host = RtspStreamSession.host;
                    if (key.isAcceptable()) {
                        ServerSocketChannel serverSocketChannel = (ServerSocketChannel) key.channel();
                        SocketChannel client = serverSocketChannel.accept();
                        client.configureBlocking(false);
                        // Interest 5 is OP_READ | OP_WRITE, so each client is selected whenever
                        // its socket can take more data.
                        client.register(selector, 5);
                    }
                    // isValid is checked first because isWritable and isReadable throw
                    // CancelledKeyException on a cancelled key.
                    if (key.isValid() && key.isWritable()) {
                        ArrayList<ByteBuffer> writes = pendingWrites;
                        if (writes != null && !writes.isEmpty()) {
                            key.isWritable();
                            ArrayList<ByteBuffer> currentWrites = pendingWrites;
                            if (currentWrites != null) {
                                currentWrites.isEmpty();
                            }
                            ByteBuffer byteBuffer = this.pendingWrites.remove(0);
                            SocketChannel socketChannel = (SocketChannel) key.channel();
                            readBuffer.clear();
                            socketChannel.write(byteBuffer);
                        }
                    }
                    if (key.isValid() && key.isReadable()) {
                        readRequest(key);
                    }
                }
                Thread.yield();
            }
        } catch (Exception exception) {
            exception.toString();
            // The presenter hears of a failure only if the loop was not stopped on purpose.
            if (!stopped) {
                ((RemoteStreamPresenter) ((RtspStreamSession) listener).sessionListener).onStreamError();
            }
        }
        // Runs however the loop ended, closing the server channel, every client channel and then
        // the selector.
        try {
            for (SelectionKey key : selector.keys()) {
                key.channel().close();
            }
            selector.close();
        } catch (Exception exception) {
            exception.toString();
        }
    }
}
