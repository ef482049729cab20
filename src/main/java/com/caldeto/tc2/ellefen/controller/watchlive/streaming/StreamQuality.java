package com.caldeto.tc2.ellefen.controller.watchlive.streaming;

/**
 * Watches the RTCP packet counters of a stream. A counter that does not grow between two reports
 * counts as a stall; the listener hears how many stalls came in a row and when packets resume.
 * The share of lost packets sets the quality level (good, fair, poor); a change of level is
 * reported as a transition from the old level to the new one.
 */
public class StreamQuality {

    public interface StreamQualityListener {
        void streamDidStopReceivingAudioPackets(int error);

        void streamDidStopReceivingVideoPackets(int error);

        void streamDidResumeReceivingAudioPackets();

        void streamDidResumeReceivingVideoPackets();

        void streamDidTransition(int from, int to);
    }

    public static final int QUALITY_GOOD = 0;
    public static final int QUALITY_FAIR = 1;
    public static final int QUALITY_POOR = 2;

    /** Lost shares at or above these limits lower the level to fair and to poor. */
    private static final double FAIR_LOSS = 0.05;
    private static final double POOR_LOSS = 0.15;

    private StreamQualityListener listener;
    private long videoReceived = -1;
    private long audioReceived = -1;
    private int videoLost;
    private int audioLost;
    private int videoStalls;
    private int audioStalls;
    private int quality = QUALITY_GOOD;

    public void setStreamQualityListener(StreamQualityListener listener) {
        this.listener = listener;
    }

    public int getQuality() {
        return quality;
    }

    public void setCumulativeVideoPacketsReceived(long received) {
        if (videoReceived >= 0 && received <= videoReceived) {
            videoStalls++;
            if (listener != null) {
                listener.streamDidStopReceivingVideoPackets(videoStalls);
            }
        } else if (videoStalls > 0) {
            videoStalls = 0;
            if (listener != null) {
                listener.streamDidResumeReceivingVideoPackets();
            }
        }
        videoReceived = received;
        updateQuality();
    }

    public void setCumulativeAudioPacketsReceived(long received) {
        if (audioReceived >= 0 && received <= audioReceived) {
            audioStalls++;
            if (listener != null) {
                listener.streamDidStopReceivingAudioPackets(audioStalls);
            }
        } else if (audioStalls > 0) {
            audioStalls = 0;
            if (listener != null) {
                listener.streamDidResumeReceivingAudioPackets();
            }
        }
        audioReceived = received;
        updateQuality();
    }

    public void setCumulativeVideoPacketsLost(int lost) {
        videoLost = lost;
        updateQuality();
    }

    public void setCumulativeAudioPacketsLost(int lost) {
        audioLost = lost;
        updateQuality();
    }

    private void updateQuality() {
        long received = Math.max(videoReceived, 0) + Math.max(audioReceived, 0);
        long lost = Math.max(videoLost, 0) + Math.max(audioLost, 0);
        if (received + lost == 0) {
            return;
        }
        double share = (double) lost / (received + lost);
        int level = share >= POOR_LOSS ? QUALITY_POOR : share >= FAIR_LOSS ? QUALITY_FAIR : QUALITY_GOOD;
        if (level != quality) {
            int from = quality;
            quality = level;
            if (listener != null) {
                listener.streamDidTransition(from, level);
            }
        }
    }
}
