/*
 * Stand-in for the partner camera SDK's com.edimax.honlivesdk.StartRTSPData (no registry serves
 * the SDK): the start-live-stream request (device, SDP name of the stream, RTSP port).
 */
package com.edimax.honlivesdk;

public class StartRTSPData {
    public String devid;
    public String sdp;
    public int port;

    public StartRTSPData(String devid, String sdp, int port) {
        this.devid = devid;
        this.sdp = sdp;
        this.port = port;
    }
}
