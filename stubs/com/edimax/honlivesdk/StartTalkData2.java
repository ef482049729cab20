/*
 * Stand-in for the partner camera SDK's com.edimax.honlivesdk.StartTalkData2 (no registry serves
 * the SDK): the start-talk (push to talk) request.
 */
package com.edimax.honlivesdk;

public class StartTalkData2 {
    public String devid;
    public int volume;
    public int audiosource;
}
