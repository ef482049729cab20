package app.net;

import app.camera.provider.RemoteStreamPresenter;
import app.net.RtspListener;
import app.video.stream.RtspStreamSession;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Objects;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SecureRtspClient extends Thread {

    public final int port;

    public BufferedInputStream input;
    public PrintWriter writer;

    public Socket socket;

    public RtspListener listener;

    /**
     * A 303 reply replaces this, so the next attempt in run connects to the redirect host.
     */
    public String host;
    public final String request;
    /**
     * Set by a 303 reply; run starts another connection attempt only while it is true.
     */
    public boolean redirected = false;
    public boolean stopped = false;
    /**
     * True from sending the request until a reply holding "200 OK"; while it is true, replies are
     * checked as handshake answers instead of being passed to handleIncoming.
     */
    public boolean connected = false;
    public boolean closed = true;

    public SecureRtspClient(String host, String request, int port, RtspListener listener) {
        this.port = port;
        this.host = host;
        this.request = request;
        this.listener = listener;
    }

    /**
     * Sets stopped, which ends both loops in run, and clears the listener so later failures report
     * nothing. An IOException from socket.close skips input.close, but the writer is still closed.
     */
    public final void closeConnection() {
        stopped = true;
        closed = true;
        try {
            if (socket != null && socket.isConnected()) {
                socket.close();
            }
            if (input != null) {
                input.close();
            }
        } catch (IOException exception) {
            exception.getMessage();
        }
        if (writer != null) {
            writer.close();
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Because closeConnection clears the listener, repeated failures call onStreamError only once.
     */
    public final void handleFailure() {
        if (listener != null) {
            ((RemoteStreamPresenter) ((RtspStreamSession) listener).sessionListener).onStreamError();
        }
        closeConnection();
    }

    @Override
    public final void run() {
        super.run();
        // Counts connection attempts; a new attempt begins only after a redirect.
        int i = 0;
        while (i < 3 && !stopped) {
            i++;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException exception) {
                    exception.getMessage();
                }
            }
            socket = null;
            input = null;
            writer = null;
            try {
                // Setting the endpoint identification algorithm to HTTPS makes the TLS handshake
                // check the server certificate against host.
                socket = SSLSocketFactory.getDefault().createSocket(host, port);
                SSLParameters sslParameters = ((SSLSocket) socket).getSSLParameters();
                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) socket).setSSLParameters(sslParameters);
                Objects.toString(socket);
                if (input == null) {
                    input = new BufferedInputStream(socket.getInputStream());
                }
            } catch (UnknownHostException exception) {
                exception.getMessage();
                exception.getMessage();
                handleFailure();
            } catch (IOException exception) {
                exception.getMessage();
                exception.getMessage();
                handleFailure();
            }
            if (socket == null) {
                // connecting failed; handleFailure() has already stopped the client
                break;
            }
            try {
                writer = new PrintWriter(socket.getOutputStream());
                writer.println(request);
                writer.flush();
                connected = true;
            } catch (IOException exception) {
                exception.getMessage();
                exception.getMessage();
                handleFailure();
            }
            // If sending failed, handleFailure has already set stopped, so this loop does not run.
            while (!stopped) {
                try {
                    // Each read returns whatever bytes have arrived, up to 10240, so one reply can
                    // arrive split across several reads.
                    byte[] buffer = new byte[10240];
                    int read = input.read(buffer);
                    if (read == -1) {
                        handleFailure();
                        break;
                    }
                    byte[] data = null;
                    String response = null;
                    if (read != -1) {
                        data = Arrays.copyOfRange(buffer, 0, read);
                        response = new String(data);
                    }
                    if (response != null) {
                        if (!connected) {
                            if (listener != null) {
                                ((RtspStreamSession) listener).handleIncoming(response.trim(), data);
                            }
                        } else if (response.contains("200 OK")) {
                            connected = false;
                            if (listener != null) {
                                ((RtspStreamSession) listener).startDataChannel();
                            }
                        } else if (response.contains("303") && response.split("https://").length > 1) {
                            // redirect: reconnect to the host named in the reply
                            String redirectHost = response.split("https://")[1].split(":")[0];
                            redirected = true;
                            host = redirectHost;
                            RtspStreamSession.host = redirectHost;
                            break;
                        } else if (response.contains("HTTP/1.0 4")) {
                            redirected = false;
                            break;
                        }
                    }
                } catch (IOException exception) {
                    exception.getMessage();
                    exception.getMessage();
                    handleFailure();
                } finally {
                    // still waiting for the handshake reply and not redirected: give up
                    if (connected && !redirected) {
                        // handleFailure sets stopped, so the read loop ends; for example, a first
                        // reply holding "HTTP/1.0 404" clears redirected, breaks, and reaches this
                        // point.
                        handleFailure();
                        if (writer != null) {
                            writer.close();
                        }
                        try {
                            if (input != null) {
                                input.close();
                            }
                            if (socket != null && socket.isConnected()) {
                                socket.close();
                            }
                        } catch (IOException exception) {
                            exception.getMessage();
                        }
                    }
                }
            }
            // Any exit from the read loop other than a redirect ends the attempts.
            if (!redirected) {
                break;
            }
        }
        // If three attempts are used up while the client is not stopped, that is reported as a
        // failure.
        if (i >= 3 && !stopped) {
            handleFailure();
        }
    }
}
