/*
 * Rewrites a captured RTSP request so that it targets a local RTSP address and returns it
 * Base64-encoded. The request is split into lines and cut into segments wherever a line begins
 * with OPTIONS, DESCRIBE, SETUP or PLAY. x-wap-profile headers are dropped, and spaces in
 * User-Agent headers are collapsed. The final segment gets a closing blank line, has every
 * urlRegex match replaced with rtspUrl, and is encoded into encodedPackets.
 */
package app.rtsp;

import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class RtspRequestEncoder {
    public static final String[] RTSP_METHODS = {"OPTIONS", "DESCRIBE", "SETUP", "PLAY"};
    public final String rtspUrl;
    public final String urlRegex;
    public final ArrayList<String> encodedPackets;

    public RtspRequestEncoder(int channelNo, String request, String urlRegex,String sdpUrl,String sesId) {
        this.urlRegex = urlRegex;
        String buildUrl = "rtsp://" + sesId + ":" + channelNo;
        this.rtspUrl = buildUrl + sdpUrl;
        this.encodedPackets = new ArrayList<>();
        String[] lineContent = request.split("\\r?\\n");
        ArrayList<String> arrayList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (String line : lineContent) {
            Log.e("PlayerToPostTranslator", "line is :" + line);
            for (String prefix : RTSP_METHODS) {
                if (line.startsWith(prefix)) {
                    if (sb.length() > 0) {
                        arrayList.add(sb.toString());
                        sb = new StringBuilder();
                    }
                }
            }
            if (!line.contains("x-wap-profile:")) {
                if (line.contains("User-Agent:")) {
                    // Trims the line and reduces runs of spaces to one, so "User-Agent:  X   Y"
                    // becomes "User-Agent: X Y".
                    line = line.trim().replaceAll(" +", " ");
                }
                sb.append(line).append("\r\n");
            }
        }
        // Only the last accumulated request is kept and encoded.
        arrayList.clear();
        arrayList.add(sb.append("\r\n").toString());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output; the bytes use
            // the platform default charset.
            this.encodedPackets.add(Base64.encodeToString(((String) it.next()).replaceAll(this.urlRegex, this.rtspUrl).getBytes(), 0));
        }
    }
}
