/*
 * Stand-in for the partner camera SDK's com.edimax.honlivesdk.ConnectData (no registry serves the
 * SDK): the connect request, serialised by JsonUtils.
 */
package com.edimax.honlivesdk;

public class ConnectData {
    public String devid;
    public String token;
    public int rule;
    public String url;
}
