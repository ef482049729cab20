package app.rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the client's RTP and RTCP ports from the Transport header of an RTSP SETUP request
 * ("Transport: RTP/AVP;unicast;client_port=5000-5001").
 */
public final class RtspTransportParser {

    private static final Pattern CLIENT_PORT =
            Pattern.compile("client_port=(\\d+)(?:-(\\d+))?", Pattern.CASE_INSENSITIVE);

    public final String request;
    public int rtpPort;
    public int rtcpPort;

    public RtspTransportParser(String request) {
        this.request = request;
    }

    /**
     * Without an RTCP port the one after the RTP port is taken, as RTP pairs them.
     */
    public void parse() throws RtspParseException {
        for (String line : request.split("\r?\n")) {
            if (!line.regionMatches(true, 0, "Transport:", 0, 10)) {
                continue;
            }
            Matcher matcher = CLIENT_PORT.matcher(line);
            if (matcher.find()) {
                rtpPort = Integer.parseInt(matcher.group(1));
                rtcpPort = matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : rtpPort + 1;
                return;
            }
        }
        throw new RtspParseException("No client_port in the Transport header");
    }
}
