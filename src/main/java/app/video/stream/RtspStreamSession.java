/*
 * Carries a camera's RTSP stream through an HTTP tunnel. openCommandChannel sends a GET carrying a
 * random x-sessioncookie, and startDataChannel sends the matching POST and opens a local
 * RtspServer on port 22222. handleRequest opens a UdpClient on SETUP and writes the encoded
 * request lines to the command channel. handleIncoming queues replies and raw payloads on the
 * server's pendingWrites, and each raw payload re-arms an 8-second timer whose task stops the
 * session on a SessionStopThread. host and pendingBuffers are static, so every instance shares
 * them.
 */
package app.video.stream;

import android.os.Handler;
import android.util.Base64;

import app.cache.CommonCache;
import app.camera.provider.RemoteStreamPresenter;
import app.flow.UnicornFlowCallbacks;
import app.net.RtspListener;
import app.net.RtspServer;
import app.net.SecureRtspClient;
import app.net.ServerListener;
import app.net.SessionStatusListener;
import app.net.UdpClient;
import app.rtsp.RtspParseException;
import app.rtsp.RtspRequestEncoder;
import app.rtsp.RtspTransportParser;
import app.rtsp.SdpSanitizer;
import app.util.StringUtils;

import com.caldeto.tc2.video.model.camera.Camera;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;

public final class RtspStreamSession implements RtspListener, ServerListener {
    public static String host;
    public static final ArrayList pendingBuffers = new ArrayList<>();
    public Camera camera;
    public SecureRtspClient commandChannel;
    public RtspServer dataChannel;
    public final UnicornFlowCallbacks callback;
    public final String sessionCookie;
    public final SessionStatusListener sessionListener;
    public String sessionId = "";
    public UdpClient setupChannel;
    public final int rtspPort;
    public final int tunnelPort;

    /**
     * Created on the constructing thread, which must have a Looper; keepAliveTask runs on that
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * handleIncoming posts this 8000 ms after each raw payload, so it runs once payloads stop
     * arriving. It starts a SessionStopThread to close the channels, then counts the firing:
     * counts 1 to 3 call onCancel and the fourth consecutive firing calls onContinue, since
     * handleIncoming resets the count to 0.
     */
    public final Runnable keepAliveTask =
            new Runnable() {
                @Override
                public final void run() {
                    String host = RtspStreamSession.host;
                    RtspStreamSession rtspStreamSession = RtspStreamSession.this;
                    rtspStreamSession.getClass();
                    SessionStopThread sessionStopThread =
                            new SessionStopThread(rtspStreamSession);
                    sessionStopThread.start();
                    int retries = ++rtspStreamSession.retryCount;
                    UnicornFlowCallbacks callback = rtspStreamSession.callback;
                    if (retries > 3) {
                        callback.onContinue();
                    } else {
                        callback.onCancel();
                    }
                }
            };
    public int retryCount = 0;

    /**
     * With a null camera, calls releaseResources and returns before opening anything, so camera
     * stays null and getVideoUrl cannot be used.
     */
    public RtspStreamSession(
            String host,
            Camera camera,
            RemoteStreamPresenter sessionListener,
            RemoteStreamPresenter callback) {
        this.callback = callback;
        RtspStreamSession.host = host;

        SecureRandom secureRandom = new SecureRandom();
        // nextDouble is in [0, 1) and the factor is 2^63 as a double; for example 0.5 gives 2^62,
        // hex 4000000000000000, before padding.
        double percent = secureRandom.nextDouble();
        this.sessionCookie =
                StringUtils.padWith(
                        Long.toHexString(
                                Math.round(percent * 9.223372036854775807E18d)),
                        '0');
        this.rtspPort = 22222;
        this.tunnelPort = 443;
        this.sessionListener = sessionListener;
        ArrayList arrayList = pendingBuffers;
        if (arrayList != null) {
            arrayList.clear();
        }
        if (camera != null) {
            this.camera = camera;
        } else {
            sessionListener.releaseResources();
            return;
        }
        openCommandChannel();
    }

    /**
     * Builds the tunnelled path from the camera's MAC and the session id held in CommonCache, with
     * fixed resolution, quality, bitrate and frame-rate values; camera must be set.
     */
    public final String getVideoUrl() {
        return "/img/video.sav?MAC="
                + camera.device.macAddress
                + "&resolution=2&quality_type=0&bitrate=5&framerate=10&GUID="
                + CommonCache.getInstance().sessionId;
    }

    /**
     * Text starting with RTSP is taken as a reply and rewritten by SdpSanitizer with this
     * session's id before queuing; anything else is queued unchanged. Both branches need
     * dataChannel, so startDataChannel must have run, and both create pendingWrites on first use.
     */
    public final void handleIncoming(String str, byte[] bArr) {
        str.startsWith("RTSP");
        if (str.startsWith("RTSP")) {
            String sessionId = this.sessionId;
            String mac = camera.device.macAddress;

            SdpSanitizer sdpSanitizer =
                    new SdpSanitizer(str, sessionId);
            RtspServer server = dataChannel;
            byte[] bytes = sdpSanitizer.sanitizedSdp.getBytes();
            if (server.pendingWrites == null) {
                server.pendingWrites = new ArrayList();
            }
            new String(bytes);
            server.pendingWrites.add(ByteBuffer.wrap(bytes));
        } else {
            ByteBuffer wrap = ByteBuffer.wrap(bArr);
            this.retryCount = 0;
            // Removing before posting keeps a single keep-alive pending from this path, so the
            // timeout counts from the latest payload.
            this.handler.removeCallbacks(this.keepAliveTask);
            this.handler.postDelayed(this.keepAliveTask, 8000);
            RtspServer rtspServer = this.dataChannel;
            byte[] array = wrap.array();
            if (rtspServer.pendingWrites == null) {
                rtspServer.pendingWrites = new ArrayList();
            }
            new String(array);
            rtspServer.pendingWrites.add(ByteBuffer.wrap(array));
        }
    }

    /**
     * A parse failure on SETUP only skips opening the UdpClient, and the request is still
     * forwarded. Only text containing CSeq is written, one line per encoded packet, with a flush
     * after each.
     */
    public final void handleRequest(String str) {
        RtspTransportParser rtspTransportParser =
                new RtspTransportParser(str);
        if (str.startsWith("SETUP")) {
            try {
                rtspTransportParser.parse();
                int rtpPort = rtspTransportParser.rtpPort;
                int rtcpPort = rtspTransportParser.rtcpPort;
                this.setupChannel = new UdpClient(rtpPort, rtcpPort);
                this.setupChannel.start();
            } catch (RtspParseException e) {
            }
        }
        Object rtspMethods = RtspRequestEncoder.RTSP_METHODS;
        RtspRequestEncoder rtspRequestEncoder =
                new RtspRequestEncoder(
                        this.tunnelPort,
                        str,
                        this.sessionId,
                        getVideoUrl(),
                        RtspStreamSession.host);
        if (str.contains("CSeq")) {
            for (String str2 : rtspRequestEncoder.encodedPackets) {
                Base64.decode(str2.getBytes(), 0);
                SecureRtspClient secureRtspClient = this.commandChannel;
                if (secureRtspClient.closed) {
                    secureRtspClient.writer.println(str2);
                    secureRtspClient.writer.flush();
                }
            }
        }
    }

    /**
     * Sends the GET half of the tunnel with this session's cookie through a new SecureRtspClient,
     * starts it and then reports onHelp.
     */
    public final void openCommandChannel() {
        SecureRtspClient secureRtspClient = new SecureRtspClient(
                RtspStreamSession.host,
                String.format(
                        "GET %s HTTP/1.0\r\nUser-Agent: %s\r\nx-sessioncookie: %s\r\nAccept: application/x-rtsp-tunnelled\r\nPragma: no-cache\r\nCache-Control: no-cache\r\n\r\n",
                        this.getVideoUrl(),
                        "Example Android 1.0",
                        this.sessionCookie),
                this.tunnelPort,
                this);
        this.commandChannel = secureRtspClient;
        secureRtspClient.start();
        this.callback.onHelp();
    }

    /**
     * Sends the POST half with the same cookie, so both halves pair into one tunnel, then starts
     * the local RtspServer that handleIncoming queues onto. commandChannel must already exist.
     */
    public final void startDataChannel() {
        this.callback.onFinish();
        SecureRtspClient secureRtspClient = this.commandChannel;
        String format = String.format(
                "POST %s HTTP/1.0\r\nUser-Agent: %s\r\nx-sessioncookie: %s\r\nContent-Type: application/x-rtsp-tunnelled\r\nPragma: no-cache\r\nCache-Control: no-cache\r\nContent-Length: 32767\r\nExpires: Sun, 9 Jan 1972 00:00:00 GMT\r\n\r\n",
                this.getVideoUrl(),
                "Example Android 1.0",
                this.sessionCookie);
        if (secureRtspClient.closed) {
            secureRtspClient.writer.println(format);
            secureRtspClient.writer.flush();
        }
        RtspServer rtspServer = new RtspServer(this.rtspPort, this);
        this.dataChannel = rtspServer;
        rtspServer.start();
    }
}
