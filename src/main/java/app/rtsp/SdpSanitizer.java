/*
 * Rebuilds an SDP or RTSP reply text line by line with CRLF endings, followed by one extra blank
 * line. Every Content-Base header is replaced with one pointing at sdpUrl. Lines starting
 * "Transport: RTP/AVP/UDP" and all other lines are copied unchanged.
 */
package app.rtsp;

import unnamed.MiscUtils;

public final class SdpSanitizer {
    public String sanitizedSdp = "";
    public final String[] headerPrefixes = {"Content-Base", "Transport: RTP/AVP/UDP"};
    public final String contentBaseHeader;

    public SdpSanitizer(String sdp, String sdpUrl) {
        // The replacement header is built once, so each Content-Base line in the input is swapped
        // for the same text.
        this.contentBaseHeader = MiscUtils.concatTwo("Content-Base: ", sdpUrl);
        String[] lineContent = sdp.split("\\r?\\n");
        StringBuilder sb = new StringBuilder(sdp.length());
        for (String line : lineContent) {
            // A matched header is written once, in its rewritten form; other lines are copied as they are.
            boolean matched = false;
            for (String prefix : this.headerPrefixes) {
                if (line.startsWith(prefix)) {
                    String newHeader;
                    String[] headers = this.headerPrefixes;
                    if (line.startsWith(headers[0])) {
                        newHeader = contentBaseHeader;
                    } else if (line.startsWith(headers[1])) {
                        newHeader = line;
                    } else {
                        newHeader ="";
                    }
                    sb.append(newHeader);
                    sb.append("\r\n");
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                sb.append(line).append("\r\n");
            }
        }
        // The trailing CRLF ends the text with an empty line after the last line.
        sb.append("\r\n");
        this.sanitizedSdp = sb.toString();
    }
}
