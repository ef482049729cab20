package app.rtsp;

/**
 * An RTSP request lacks what was to be read from it.
 */
public class RtspParseException extends Exception {
    public RtspParseException(String message) {
        super(message);
    }
}
