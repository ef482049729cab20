/*
 * Connects a datagram channel to the first local port in minPort..maxPort whose connect succeeds,
 * then sends queued ByteBuffers on its own thread. run opens a selector, connects, switches the
 * channel to non-blocking, registers it for all its valid operations, and on each writable event
 * sends the oldest queued buffer as one datagram. closeChannel sets closed, which ends both loops
 * at their next check; the channel and selector are closed when run exits.
 */
package app.net;

import app.video.stream.RtspStreamSession;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class UdpClient extends Thread {

    public final int minPort;
    public final int maxPort;
    /**
     * Untyped queue of ByteBuffers; entries leave from index 0, one per writable event.
     */
    public final ArrayList outgoing = new ArrayList<>();
    /**
     * Set false when run starts and true by closeChannel; both loops in run stop once it is true.
     */
    public Boolean closed;
    public DatagramChannel channel = null;
    public InetSocketAddress address;
    public int currentPort;

    public UdpClient(int minPort, int maxPort) {
        this.minPort = minPort;
        this.maxPort = maxPort;
    }

    public final void closeChannel() {
        if (!closed && channel != null) {
            try {
                channel.disconnect();
                channel.close();
            } catch (IOException ignored) {
            }
        }
        closed = true;
    }

    /**
     * Opens a fresh channel for each port from minPort through maxPort inclusive; for example,
     * with range 5000-5002 and a failure on 5000, it returns connected with currentPort at 5001.
     * If every port fails, it throws, naming the range.
     */
    public final void connectToPortRange() throws Exception {
        int i = minPort;
        currentPort = i;
        while (this.currentPort <= maxPort) {
            try {
                address = new InetSocketAddress(InetAddress.getLocalHost(), currentPort);
                channel = DatagramChannel.open();
                channel.connect(address);
                Objects.toString(address);
                return;
            } catch (IOException e) {
                e.toString();
                currentPort++;
            }
        }
        throw new Exception("UdpConnection couldn't connect to any ports in range: " + i + "-" + maxPort);
    }

    @Override
    public final void run() {
        Selector selector = null;
        try {
            closed = false;
            selector = Selector.open();
            connectToPortRange();
            channel.configureBlocking(false);
            // For a DatagramChannel, validOps is read and write, so the selector wakes whenever
            // the channel is writable, even with nothing queued.
            channel.register(selector, channel.validOps());
            while (selector.select() > 0 && !closed) {
                Iterator<SelectionKey> iterator = selector.selectedKeys().iterator();
                while (iterator.hasNext() && !closed) {
                    SelectionKey key = iterator.next();
                    iterator.remove();
                    String host = RtspStreamSession.host;
                    if (key.isConnectable() && !((SocketChannel) key.channel()).finishConnect()) {
                        throw new Exception("could'nt finish connection");
                    }
                    if (key.isWritable() && !outgoing.isEmpty()) {
                        channel = (DatagramChannel) key.channel();
                        ByteBuffer byteBuffer = (ByteBuffer) outgoing.remove(0);
                        byteBuffer.toString();
                        new String(byteBuffer.array());
                        channel.write(byteBuffer);
                    }
                }
                Thread.yield();
            }
        } catch (Exception exception) {
            exception.toString();
            closeChannel();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception exception) {
                    exception.toString();
                }
            }
            if (selector != null) {
                try {
                    selector.close();
                } catch (IOException exception) {
                    exception.toString();
                }
            }
        }
    }
}
