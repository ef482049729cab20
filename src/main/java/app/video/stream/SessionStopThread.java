/*
 * Tears down an RtspStreamSession on its own thread. It reports onRetry, closes the command
 * channel, detaches and stops the data channel, closes the UDP channel and cancels any pending
 * keep-alive. Each channel is null-checked, so it can run before all of them were opened.
 */
package app.video.stream;

import android.os.Handler;

import app.net.RtspServer;
import app.net.SecureRtspClient;
import app.net.UdpClient;

public final class SessionStopThread extends Thread {
    public final RtspStreamSession session;

    public SessionStopThread(RtspStreamSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        this.session.callback.onRetry();
        SecureRtspClient commandChannel = this.session.commandChannel;
        if (commandChannel != null) {
            commandChannel.closeConnection();
        }
        RtspServer dataChannel = this.session.dataChannel;
        if (dataChannel != null) {
            if (!dataChannel.stopped) {
                // The listener is cleared under the server's lock only while the server is not
                // stopped; stopped is then set in either case.
                synchronized (dataChannel.lock) {
                    dataChannel.listener = null;
                }
            }
            dataChannel.stopped = Boolean.TRUE;
        }
        UdpClient setupChannel = this.session.setupChannel;
        if (setupChannel != null) {
            setupChannel.closeChannel();
        }
        this.session.getClass();
        RtspStreamSession stream = this.session;
        Handler handler = stream.handler;
        if (handler != null) {
            handler.removeCallbacks(stream.keepAliveTask);
        }
    }
}
