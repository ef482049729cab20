/*
 * Holds the media parameters of one doorbell call and merges the doorbell's JSON answer into them.
 * Fields start with defaults: local ports 5000 and 5002, SRTP both ways, payload types 96 and 97,
 * 8000 Hz audio and 90000 Hz H264 video. updateWithJSONMessage overwrites only the keys the
 * message carries, through four typed readers that share one missing-or-null rule. deviceId,
 * callTrigger and role come from setters alone. Destination ports, protocols, codecs, SRTP keys
 * and SSRCs have getters only, so after construction the JSON answer is their only source.
 */
package com.caldeto.tc2.ellefen.controller.watchlive.streaming;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The media session of one doorbell call: who started it, the local ports this side listens on,
 * and what the doorbell answered (its host and ports, the selected codecs and protocols, and the
 * SRTP keys and SSRCs of each direction). The answer arrives as a JSON message and is applied with
 * {@link #updateWithJSONMessage}; its keys are the property names below.
 */
public class StreamConfiguration {

    /**
     * How the call began; it starts as MobileInitiated and changes only through setCallTrigger.
     */
    public enum CallTrigger {
        MobileInitiated,
        DeviceInitiated
    }

    /**
     * Transport for each direction; JSON names are upper-cased before matching, so "srtp" and
     * "SRTP" both select SRTP.
     */
    public enum Protocol {
        RTP,
        SRTP
    }

    private String deviceId;
    private String callId;
    private CallTrigger callTrigger = CallTrigger.MobileInitiated;
    /**
     * role is kept for callers; nothing in this class reads it, and toString leaves it out.
     */
    private String role;

    /**
     * The per-medium hosts stay null unless the answer names them, and their getters then return
     * destinationHost instead.
     */
    private String destinationHost;
    private String destinationAudioHost;
    private String destinationVideoHost;
    /**
     * Destination ports stay 0 until an answer supplies them.
     */
    private int destinationAudioPort;
    private int destinationVideoPort;
    /**
     * The local ports are fixed: no setter or JSON key changes them.
     */
    private int localAudioPort = 5000;
    private int localVideoPort = 5002;

    private Protocol selectedAudioProtocol = Protocol.SRTP;
    private Protocol selectedVideoProtocol = Protocol.SRTP;
    /**
     * Payload types are kept as strings, in the form the answer carries them, e.g. "96".
     */
    private String selectedAudioPayloadType = "96";
    private String selectedVideoPayloadType = "97";
    private int selectedAudioSampleRate = 8000;
    /**
     * 90000 is the RTP clock rate for video.
     */
    private int selectedVideoSampleRate = 90000;
    private String selectedVideoEncoding = "H264";
    private int audioChannels = 1;
    private int jitterLatency = 200;

    /**
     * Incoming and outgoing audio have separate keys and SSRCs; video has one of each.
     */
    private String audioSrtpKey;
    private String videoSrtpKey;
    private String outgoingAudioSrtpKey;
    /**
     * SSRCs are long because RTP SSRCs are unsigned 32-bit values, and those can exceed int's
     * range.
     */
    private long audioSsrc;
    private long videoSsrc;
    private long outgoingAudioSsrc;

    /**
     * Applies the doorbell's answer. Keys that are missing keep their current values; the audio and
     * video hosts fall back to destinationHost.
     */
    public void updateWithJSONMessage(JsonObject json) {
        // A null message changes nothing.
        if (json == null) {
            return;
        }
        // Each line keeps the current value when its key is absent or JSON null; e.g.
        // {"destinationAudioPort":5004} moves only that port and leaves destinationVideoPort as it
        // was.
        callId = string(json, "callId", callId);
        destinationHost = string(json, "destinationHost", destinationHost);
        destinationAudioHost = string(json, "destinationAudioHost", destinationAudioHost);
        destinationVideoHost = string(json, "destinationVideoHost", destinationVideoHost);
        destinationAudioPort = integer(json, "destinationAudioPort", destinationAudioPort);
        destinationVideoPort = integer(json, "destinationVideoPort", destinationVideoPort);
        // If protocol parsing throws, the fields assigned above are already updated and those
        // below keep their old values.
        selectedAudioProtocol = protocol(json, "selectedAudioProtocol", selectedAudioProtocol);
        selectedVideoProtocol = protocol(json, "selectedVideoProtocol", selectedVideoProtocol);
        selectedAudioPayloadType = string(json, "selectedAudioPayloadType", selectedAudioPayloadType);
        selectedVideoPayloadType = string(json, "selectedVideoPayloadType", selectedVideoPayloadType);
        selectedAudioSampleRate = integer(json, "selectedAudioSampleRate", selectedAudioSampleRate);
        selectedVideoSampleRate = integer(json, "selectedVideoSampleRate", selectedVideoSampleRate);
        selectedVideoEncoding = string(json, "selectedVideoEncoding", selectedVideoEncoding);
        audioChannels = integer(json, "audioChannels", audioChannels);
        jitterLatency = integer(json, "jitterLatency", jitterLatency);
        audioSrtpKey = string(json, "audioSrtpKey", audioSrtpKey);
        videoSrtpKey = string(json, "videoSrtpKey", videoSrtpKey);
        outgoingAudioSrtpKey = string(json, "outgoingAudioSrtpKey", outgoingAudioSrtpKey);
        audioSsrc = number(json, "audioSsrc", audioSsrc);
        videoSsrc = number(json, "videoSsrc", videoSsrc);
        outgoingAudioSsrc = number(json, "outgoingAudioSsrc", outgoingAudioSsrc);
    }

    /**
     * An absent key or JSON null returns the fallback; any other element is converted by Gson,
     * which throws when the conversion fails, e.g. for an object where text is expected.
     */
    private static String string(JsonObject json, String key, String fallback) {
        JsonElement value = json.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString() : fallback;
    }

    private static int integer(JsonObject json, String key, int fallback) {
        JsonElement value = json.get(key);
        // A number sent as a string such as "5004" is parsed by Gson and also converts.
        return value != null && !value.isJsonNull() ? value.getAsInt() : fallback;
    }

    private static long number(JsonObject json, String key, long fallback) {
        JsonElement value = json.get(key);
        return value != null && !value.isJsonNull() ? value.getAsLong() : fallback;
    }

    private static Protocol protocol(JsonObject json, String key, Protocol fallback) {
        JsonElement value = json.get(key);
        // Upper-casing makes the match case-insensitive; any name other than RTP or SRTP makes
        // valueOf throw IllegalArgumentException.
        return value != null && !value.isJsonNull() ? Protocol.valueOf(value.getAsString().toUpperCase()) : fallback;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public CallTrigger getCallTrigger() {
        return callTrigger;
    }

    public void setCallTrigger(CallTrigger callTrigger) {
        this.callTrigger = callTrigger;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDestinationHost() {
        return destinationHost;
    }

    public void setDestinationHost(String destinationHost) {
        this.destinationHost = destinationHost;
    }

    public String getDestinationAudioHost() {
        // Example: with destinationHost "A" and no audio host, this returns "A"; once the answer
        // names an audio host "B", it returns "B".
        return destinationAudioHost != null ? destinationAudioHost : destinationHost;
    }

    public String getDestinationVideoHost() {
        return destinationVideoHost != null ? destinationVideoHost : destinationHost;
    }

    public int getDestinationAudioPort() {
        return destinationAudioPort;
    }

    public int getDestinationVideoPort() {
        return destinationVideoPort;
    }

    public int getLocalAudioPort() {
        return localAudioPort;
    }

    public int getLocalVideoPort() {
        return localVideoPort;
    }

    public Protocol getSelectedAudioProtocol() {
        return selectedAudioProtocol;
    }

    public Protocol getSelectedVideoProtocol() {
        return selectedVideoProtocol;
    }

    public String getSelectedAudioPayloadType() {
        return selectedAudioPayloadType;
    }

    public String getSelectedVideoPayloadType() {
        return selectedVideoPayloadType;
    }

    public int getSelectedAudioSampleRate() {
        return selectedAudioSampleRate;
    }

    public int getSelectedVideoSampleRate() {
        return selectedVideoSampleRate;
    }

    public String getSelectedVideoEncoding() {
        return selectedVideoEncoding;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getJitterLatency() {
        return jitterLatency;
    }

    public String getAudioSrtpKey() {
        return audioSrtpKey;
    }

    public String getVideoSrtpKey() {
        return videoSrtpKey;
    }

    public String getOutgoingAudioSrtpKey() {
        return outgoingAudioSrtpKey;
    }

    public long getAudioSsrc() {
        return audioSsrc;
    }

    public long getVideoSsrc() {
        return videoSsrc;
    }

    public long getOutgoingAudioSsrc() {
        return outgoingAudioSsrc;
    }

    @Override
    public String toString() {
        // Prints identifiers and endpoints only; SRTP keys, SSRCs and codec fields are left out.
        return "StreamConfiguration{deviceId='" + deviceId + "', callId='" + callId + "', callTrigger=" + callTrigger
                + ", destinationHost='" + destinationHost + "', audio=" + getDestinationAudioHost() + ":" + destinationAudioPort
                + ", video=" + getDestinationVideoHost() + ":" + destinationVideoPort + "}";
    }
}
