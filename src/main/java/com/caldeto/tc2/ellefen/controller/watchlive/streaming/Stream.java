/*
 * Receives H.264 video and 16-bit PCM audio from a native GStreamer pipeline and plays them: video
 * goes through a MediaCodec AVC decoder onto the Surface supplied by StreamAdapter, and audio goes
 * to an AudioTrack. Callers set the adapter and listener, then call start, which runs nativeInit,
 * prepares the decoder and audio track, calls nativePlay and arms a watchdog timer. Native
 * callbacks then move mStreamState from Initialized to Executing, and then to Playing once both
 * the SPS and the PPS have reached the decoder. RTCP counters go to StreamQuality, whose events
 * are passed on to the listener. The private builders turn string-resource templates and
 * configuration values into gst-launch pipeline strings.
 */
package com.caldeto.tc2.ellefen.controller.watchlive.streaming;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.IntDef;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.freedesktop.gstreamer.GStreamer;

import unnamed.MapUtils;

import substitution.AutomationRequestState;

/**
 * This class is a wrapper of GstAndroid API to use gst-launch pipelines.
 */
public class Stream implements StreamQuality.StreamQualityListener {

    private static final String TAG = Stream.class.getSimpleName();

    static {
        // Runs once when the class is loaded, before any constructor. It loads the two libraries
        // in this order and then calls nativeClassInit, whose boolean result is ignored.
        System.loadLibrary("gstreamer_android");
        System.loadLibrary("streamer_native_manager");
        nativeClassInit();
    }

    /**
     * The watchdog counts down 20000 ms in 500 ms steps, about 40 ticks. If the stream is still
     * Executing when the count ends, the stream is paused and the listener is told.
     */
    private static final int NO_PACKETS_RECEIVED_LIMIT_IN_MILLIS = 20000;
    private static final int NO_PACKETS_RECEIVED_TICK_IN_MILLIS = 500;

    /**
     * Produces GStreamer typed values, so an SSRC of 12345 becomes (uint)12345 and the roc field
     * becomes (uint)0.
     */
    private static final String STRING_FORMAT_PATTERN_UINT = "(uint)%s";
    private static final String FILTER_VALUE_HMAC_SHA1_80 = "(string)hmac-sha1-80";
    private static final String FILTER_VALUE_AES_128_ICM = "(string)aes-128-icm";

    /**
     * Keys of the caps filter maps. Each key ends up as key=value inside the AUDIO_FILTER or
     * VIDEO_FILTER variable.
     */
    private static final String FILTER_KEY_PAYLOAD = "payload";
    private static final String FILTER_KEY_ENCODING_NAME = "encoding-name";
    private static final String FILTER_KEY_CLOCK_RATE = "clock-rate";
    private static final String FILTER_KEY_CHANNELS = "channels";
    private static final String FILTER_KEY_MEDIA = "media";
    private static final String FILTER_KEY_SSRC = "ssrc";
    private static final String FILTER_KEY_SRTP_KEY = "srtp-key";
    private static final String FILTER_KEY_SRTP_CIPHER = "srtp-cipher";
    private static final String FILTER_KEY_SRTP_AUTH = "srtp-auth";

    private static final String SUBSTITUTOR_MAP_KEY_RTP_PORT_RECV_AUDIO = "RTP_PORT_RECV_AUDIO";
    private static final String SUBSTITUTOR_MAP_KEY_RTP_MANAGER_BIN = "RTP_MANAGER_BIN";

    private static final int STREAM_START_RETRIES_MAX_INTENTS = 4;
    private static final int STREAM_START_RETRY_DELAY_IN_MILLIS = 250;

    /**
     * Set the adapter before start or play: initializeMediaCodec asks it for a surface on every
     * call, and each pipeline builder asks it for a fresh configuration.
     */
    public interface StreamAdapter {

        /**
         * Provides the configuration to be applied to the current stream.
         * @param stream gstreamer stream requesting a configuration.
         * @return an StreamConfiguration reference containing the configuration to be applied to the current stream.
         */
        StreamConfiguration getStreamConfigurationForStream(Stream stream);

        /**
         * Provides a surface reference to display H264 video frames.
         * @param stream gstreamer stream requesting a surface.
         * @return a Surface reference for displaying the H264 frames.
         */
        Surface getSurfaceForVideoStream(Stream stream);
    }

    /**
     * Set the listener before start. onPipelineDidInit calls streamDidInit without checking for
     * null, while the other paths skip a null listener.
     */
    public interface StreamListener {

        void streamDidInit(Stream stream, boolean success);
        void streamDidStart(Stream stream, boolean success);
        void streamDidStop(Stream stream);
        void streamPlaying(Stream stream);
        void streamDidTransition(int from, int to);
        void streamDidStopReceivingVideoPackets(Stream stream, int error);
        void streamDidStopReceivingAudioPackets(Stream stream, int error);
        void streamDidFailToStartReceivingVideoPackets(Stream stream, int error);
        void streamDidFailToReceiveVideoConfigPackets(Stream stream, int error);
    }

    /**
     * The numbers are not in flow order. The stream becomes Executing (2) when the pipeline starts
     * and Playing (3) once the SPS and PPS are both in, or at once through play.
     */
    @SuppressWarnings("unused")
    @IntDef({StreamState.Uninitialized, StreamState.Initialized, StreamState.Playing, StreamState.Executing, StreamState.Paused, StreamState.Stopped})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamState {
        int Uninitialized = 0;
        int Initialized = 1;
        int Playing = 3;
        int Executing = 2;
        int Paused = 4;
        int Stopped = 5;
    }

    /**
     * Uninitialized allows configure, Configured allows start, and Executing allows flush and
     * stop. Each stop or release goes back to Uninitialized.
     */
    @SuppressWarnings("unused")
    @IntDef({MediaCodecState.Uninitialized, MediaCodecState.Configured, MediaCodecState.Executing})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaCodecState {
        int Uninitialized = 0;
        int Configured = 1;
        int Executing = 2;
    }

    // Pointer to native code
    private long nMediaPipelineData;
    private final Context mContext;
    private int mStreamStartRetriesCounter;
    private StreamAdapter mStreamAdapter;
    private StreamListener mStreamListener;
    /**
     * record and playBack always set these two flags to opposite values.
     */
    private boolean mIsMicrophoneEnabled, mIsSpeakerEnabled;
    /**
     * Written by the native callbacks, the watchdog and the public lifecycle methods. The timer
     * and the SPS/PPS handlers branch on its value.
     */
    @Stream.StreamState
    private int mStreamState;
    private StreamQuality mStreamQuality;
    private CountDownTimer mCountDownTimer;
    /**
     * Tracks the decoder's configure/start cycle, so the init, reset and stop helpers only make
     * calls that are valid from the current step.
     */
    @Stream.MediaCodecState
    private int mMediaCodecState;
    private MediaCodec mMediaCodec;
    /**
     * Hold the first SPS and the first PPS seen since the last initializeMediaCodec. While either
     * is null, ordinary NAL units are dropped.
     */
    private ByteBuffer mSpsByteBuffer, mPpsByteBuffer;
    private AudioTrack mAudioTrack;
    /**
     * Becomes true when the SPS/PPS pair completes while Executing, or in resumeVideo. pauseVideo
     * sets it to false.
     */
    private boolean mIsVideoPlaying;

    /**
     * The AVC decoder is created once per object and throws IOException if none can be made. It is
     * configured later, in initializeMediaCodec. The timer is built here but not started.
     */
    @SuppressLint("InlinedApi")
    public Stream(Context context) throws IOException {
        mContext = context;
        mIsMicrophoneEnabled = false;
        mIsSpeakerEnabled = false;
        mStreamState = StreamState.Uninitialized;

        mMediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        mMediaCodecState = MediaCodecState.Uninitialized;
        mIsVideoPlaying = false;
        mStreamQuality = new StreamQuality();
        mStreamQuality.setStreamQualityListener(this);

        initTimer();
    }

    /**
     * Releases only the decoder and the audio track; it calls neither nativeStop nor
     * nativeFinalize. Afterwards mMediaCodec is null, so a later start on this object decodes no
     * video.
     */
    public void destroy() {
        releaseMediaCodec();
        releaseAudioTrack();
    }

    public boolean isMicrophoneEnabled() {
        return mIsMicrophoneEnabled;
    }

    private void setMicrophoneEnabled(boolean microphoneEnabled) {
        mIsMicrophoneEnabled = microphoneEnabled;
        nativeSetMicrophoneEnabled(mIsMicrophoneEnabled);
    }

    public boolean isSpeakerEnabled() {
        return mIsSpeakerEnabled;
    }

    private void setSpeakerEnabled(boolean speakersEnabled) {
        mIsSpeakerEnabled = speakersEnabled;
        nativeSetSpeakerEnabled(mIsSpeakerEnabled);
    }

    @StreamState
    public int getStreamState() {
        return mStreamState;
    }

    public boolean isInitialized() {
        return mStreamState == StreamState.Initialized;
    }

    public boolean isPlaying() {
        return mStreamState == StreamState.Playing;
    }

    public boolean isPaused() {
        return mStreamState == StreamState.Paused;
    }

    public boolean isStopped() {
        return mStreamState == StreamState.Stopped;
    }

    /**
     * Turns the microphone on and the speaker off; playBack does the reverse. The Java flag is
     * written before the native call.
     */
    public void record() {
        setMicrophoneEnabled(true);
        setSpeakerEnabled(false);
    }

    public void playBack() {
        setMicrophoneEnabled(false);
        setSpeakerEnabled(true);
    }

    /**
     * True before video has ever started, because mIsVideoPlaying starts false.
     */
    public boolean isVideoPaused() {
        return !isVideoPlaying();
    }

    private boolean isVideoPlaying() {
        return mIsVideoPlaying;
    }

    /**
     * These handlers have no Java caller in this class. They forward cumulative RTCP counts to
     * mStreamQuality, whose listener is this object.
     */
    @SuppressWarnings("unused")
    private void onRtcpVideoPacketsReceivedAvailable(long cumulativePacketsReceived) {
        mStreamQuality.setCumulativeVideoPacketsReceived(cumulativePacketsReceived);
    }

    @SuppressWarnings("unused")
    private void onRtcpAudioPacketsReceivedAvailable(long cumulativePacketsReceived) {
        mStreamQuality.setCumulativeAudioPacketsReceived(cumulativePacketsReceived);
    }

    @SuppressWarnings("unused")
    private void onRtcpVideoPacketsLostAvailable(int cumulativePacketsLost) {
        mStreamQuality.setCumulativeVideoPacketsLost(cumulativePacketsLost);
    }

    @SuppressWarnings("unused")
    private void onRtcpAudioPacketsLostAvailable(int cumulativePacketsLost) {
        mStreamQuality.setCumulativeAudioPacketsLost(cumulativePacketsLost);
    }

    /**
     * Stats strings, report notices and the GStreamer-initialized notice are accepted and ignored.
     */
    @SuppressWarnings("unused")
    private void onRtcpVideoStatsAvailable(String stats) {
    }

    @SuppressWarnings("unused")
    private void onRtcpAudioStatsAvailable(String stats) {
    }

    /**
     * Marks the pipeline Initialized and reports success.
     */
    @SuppressWarnings("unused")
    private void onPipelineDidInit() {
        mStreamState = StreamState.Initialized;
        mStreamListener.streamDidInit(this, true);
    }

    /**
     * Moves the state to Executing, not Playing. Calling startTimer here moves the end of the 20 s
     * window to 20 s from now.
     */
    @SuppressWarnings("unused")
    private void onPipelineDidStart() {
        mStreamState = StreamState.Executing;

        if (mStreamListener != null) {
            mStreamListener.streamDidStart(this, true);
        }
        startTimer();
    }

    /**
     * Maps the stored level to a gain: 0 gives 1.0, 1 gives 4.0, and any other value, negative
     * ones included, gives 10.0.
     */
    private float getMicrophoneVolume() {
        int volume = PreferenceHelper.getIntPref(mContext, "com.caldeto.tc2.skybell.settings.speakervolume");
        switch(volume) {
            case 0:
                return 1.0f;
            case 1:
                return 4.0f;
            default:
                return 10.0f;
        }
    }

    @SuppressWarnings("unused")
    private void onPipelineDidFailToInit() {
        if (mStreamListener != null) {
            mStreamListener.streamDidInit(this, false);
        }
    }

    @SuppressWarnings("unused")
    private void onPipelineDidFailToStart() {
        // The counter is pre-incremented against a limit of 4. The first four failures each
        // schedule nativePlay again 250 ms later, and the fifth reports streamDidStart(false).
        // start and play reset the counter, so each start of the same object gets its own
        // retries.
        if (++mStreamStartRetriesCounter <= STREAM_START_RETRIES_MAX_INTENTS) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nativePlay();
                }
            }, STREAM_START_RETRY_DELAY_IN_MILLIS);
        }
        else {
            if (mStreamListener != null) {
                mStreamListener.streamDidStart(this, false);
            }
        }
    }

    @SuppressWarnings("unused")
    private void onVideoRtcpReportObtained() {
    }

    @SuppressWarnings("unused")
    private void onAudioRtcpReportObtained() {
    }

    @SuppressWarnings("unused")
    private void onGStreamerInitialized() {
    }

    /**
     * Every frame first calls pauseVideoSender. Frames that arrive before both the SPS and the PPS
     * are held are dropped rather than sent to a decoder that has no config yet.
     */
    @SuppressWarnings("unused")
    private void onNaluObtained(ByteBuffer byteBuffer, long dts) {
        pauseVideoSender();
        boolean searchFlag = searchForSpsAndPps();
        if(!searchFlag) {
            queueBuffer(byteBuffer, 0, dts);
        }
    }

    /**
     * Only the first SPS after initializeMediaCodec is kept and queued with the codec-config flag;
     * later ones are ignored. If this SPS completes the pair while Executing and a listener is
     * set, the stream becomes Playing and video is marked as playing. With no listener the state
     * stays Executing. onPpsObtained works the same way, so whichever of the two arrives second
     * makes the switch.
     */
    @SuppressWarnings("unused")
    private void onSpsObtained(ByteBuffer byteBuffer) {
        pauseVideoSender();
        if(mSpsByteBuffer == null) {
            mSpsByteBuffer = byteBuffer;
            queueBuffer(mSpsByteBuffer, MediaCodec.BUFFER_FLAG_CODEC_CONFIG, 0);
        }

        boolean searchFlag = searchForSpsAndPps();

        if(!searchFlag && mStreamState == StreamState.Executing) {
            if(mStreamListener != null) {
                mStreamState = StreamState.Playing;
                mStreamListener.streamPlaying(this);
                pauseVideoSender();
                mIsVideoPlaying = true;
            }
        }

    }

    @SuppressWarnings("unused")
    private void onPpsObtained(ByteBuffer byteBuffer) {
        pauseVideoSender();

        if(mPpsByteBuffer == null) {
            mPpsByteBuffer = byteBuffer;
            queueBuffer(mPpsByteBuffer, MediaCodec.BUFFER_FLAG_CODEC_CONFIG, 0);
        }

        boolean searchFlag = searchForSpsAndPps();

        if(!searchFlag && (mStreamState == StreamState.Executing)) {
            if(mStreamListener != null) {
                mStreamState = StreamState.Playing;
                mStreamListener.streamPlaying(this);
                pauseVideoSender();
                mIsVideoPlaying = true;
            }
        }
    }

    /**
     * Samples are dropped until initializeAudioTrack has run. The remaining bytes are copied into
     * a new array and written in stream mode. The track is started on the first write and again
     * after any stop, so audio resumes without a separate play call.
     */
    @SuppressWarnings("unused")
    private void onAudioSampleObtained(ByteBuffer byteBuffer, long dts) {
        if(mAudioTrack != null) {
            int size = byteBuffer.remaining();
            byte []audioArray = new byte[size];
            byteBuffer.get(audioArray);
            mAudioTrack.write(audioArray, 0, size);
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.play();
            }
        }
    }

    /**
     * The StreamQualityListener events are passed to mStreamListener with this stream added. The
     * two resume events are dropped.
     */
    @Override
    public void streamDidStopReceivingAudioPackets(int error) {
        if (mStreamListener != null) {
            mStreamListener.streamDidStopReceivingAudioPackets(this, error);
        }
    }

    @Override
    public void streamDidStopReceivingVideoPackets(int error) {
        if (mStreamListener != null) {
            mStreamListener.streamDidStopReceivingVideoPackets(this, error);
        }
    }

    @Override
    public void streamDidResumeReceivingAudioPackets() {
        // We don't need to handle this event
    }

    @Override
    public void streamDidResumeReceivingVideoPackets() {
        // We don't need to handle this event
    }

    @Override
    public void streamDidTransition(int from, int to) {
        if (mStreamListener != null) {
            mStreamListener.streamDidTransition(from, to);
        }
    }

    public void setStreamAdapter(StreamAdapter streamAdapter) {
        mStreamAdapter = streamAdapter;
    }

    public void setStreamListener(StreamListener streamListener) {
        mStreamListener = streamListener;
    }

    private StreamConfiguration getStreamConfiguration() {
        return mStreamAdapter.getStreamConfigurationForStream(this);
    }

    /**
     * Runs native init, then builds a fresh decoder and audio track, then calls nativePlay and
     * starts the watchdog. Success arrives later through onPipelineDidInit and onPipelineDidStart;
     * a failure goes through onPipelineDidFailToStart.
     */
    public void start() {
        mStreamStartRetriesCounter = 0;
        nativeInit();
        initializeMediaCodec();
        initializeAudioTrack();
        nativePlay();
        startTimer();
    }

    /**
     * Skips nativeInit and the watchdog and sets Playing at once, without waiting for an SPS and
     * PPS. Because initializeMediaCodec clears both config buffers, frames are dropped again until
     * new ones arrive.
     */
    public void play() {
        mStreamState = StreamState.Playing;
        mStreamStartRetriesCounter = 0;
        initializeMediaCodec();
        initializeAudioTrack();
        nativePlay();
    }

    /**
     * Only the watchdog's onFinish calls this. The decoder goes back to Uninitialized and the
     * audio track is flushed, so play must configure the decoder again.
     */
    private void pause() {
        mStreamState = StreamState.Paused;

        nativePause();
        resetMediaCodec();
        resetAudiotrack();
    }

    /**
     * The steps run in order. If one throws, it is ignored and the remaining steps still run,
     * including the listener call and the switch to Stopped.
     */
    public void stop() {
        try {
            nativeStop();
        } catch (Exception e) {
            // Do nothing
        }
        try {
            stopMediaCodec();
        } catch (Exception e) {
            // Do nothing
        }
        try {
            stopAudioTrack();
        } catch (Exception e) {
            // Do nothing
        }
        try {
            nativeFinalize();
        } catch (Exception e) {
            // Do nothing
        }
        try {
            if (null != mStreamListener) {
                mStreamListener.streamDidStop(this);
            }
            // The listener hears streamDidStop while the state still holds its old value, because
            // Stopped is set last.
            clearTimer();
            mStreamState = StreamState.Stopped;
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Called on every timer tick and on every incoming frame, SPS and PPS, so the native side is
     * told to pause the video sender again and again while video arrives.
     */
    public void pauseVideoSender() {
        nativePauseVideoSender();
    }

    /**
     * Leaves the decoder Uninitialized but keeps the stored SPS and PPS; resumeVideo clears them
     * when it configures the decoder again.
     */
    public void pauseVideo() {
        nativePauseVideo();
        resetMediaCodec();
        mIsVideoPlaying = false;
    }

    /**
     * Does nothing unless the stream is Playing and video is paused. The decoder is rebuilt before
     * nativeResumeVideo, and frames are dropped until a new SPS and PPS arrive.
     */
    public void resumeVideo() {
        if ((StreamState.Playing == mStreamState) && isVideoPaused()) {
            initializeMediaCodec();
            nativeResumeVideo();
            mIsVideoPlaying = true;
        }
    }

    /**
     * For example, with the SPS held and the PPS null this returns true, so frames keep being
     * dropped.
     */
    private boolean searchForSpsAndPps() {
        return (mSpsByteBuffer == null) || (mPpsByteBuffer == null);
    }

    public static void initGStreamer(Context context) {
        GStreamer.init(context);
    }

    private static native boolean nativeClassInit();

    private native void nativeInit();

    private native void nativePlay();

    private native void nativePause();

    private native void nativeStop();

    private native void nativePauseVideoSender();

    private native void nativePauseVideo();

    private native void nativeResumeVideo();

    private native void nativeFinalize();

    private native void nativeSetSpeakerEnabled(boolean enabled);

    private native void nativeSetMicrophoneEnabled(boolean enabled);

    /**
     * Each tick pauses the video sender and cancels the timer as soon as the stream is Playing.
     * onFinish runs only if the stream never became Playing within the 20 s. If the stream is
     * still Executing then, it is paused and the listener is told; in any other state the timer is
     * only cleared.
     */
    private void initTimer() {
        mCountDownTimer = new CountDownTimer(NO_PACKETS_RECEIVED_LIMIT_IN_MILLIS, NO_PACKETS_RECEIVED_TICK_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                pauseVideoSender();
                if (mStreamState == StreamState.Playing) {
                    clearTimer();
                }
            }
            @Override
            public void onFinish() {
                if (StreamState.Executing == mStreamState) {
                   pause();
                    if (null != mStreamListener) {
                        mStreamListener.streamDidFailToReceiveVideoConfigPackets(Stream.this, 20);
                    }
                }
                clearTimer();
            }
        };
    }

    private void releaseAudioTrack() {
        if(mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Stops an initialized track but keeps it, unlike releaseAudioTrack; the next start or play
     * replaces it.
     */
    private void stopAudioTrack() {
        if(mAudioTrack != null) {
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
            }
        }
    }

    /**
     * Stopping and then flushing drops the queued samples and keeps the track.
     * onAudioSampleObtained starts it again on its next write.
     */
    private void resetAudiotrack() {
        if(mAudioTrack != null) {
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
            }
            mAudioTrack.flush();
        }
    }

    /**
     * Any earlier track is released first, so at most one is held. The buffer is SAMPLE_RATE * 2 =
     * 16000 bytes, which holds one second of 8000 Hz mono audio at 2 bytes per sample.
     */
    private void initializeAudioTrack() {
        releaseAudioTrack();
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE * 2,  AudioTrack.MODE_STREAM);
    }

    /**
     * Unlike resetMediaCodec, this neither flushes nor catches, so an exception propagates to
     * stop, which ignores it. Only an Executing decoder is stopped; a Configured one stays
     * Configured.
     */
    private void stopMediaCodec() {
        if (mMediaCodec != null) {
            if (MediaCodecState.Executing == mMediaCodecState) {
                mMediaCodec.stop();
                mMediaCodecState = MediaCodecState.Uninitialized;
            }
        }
    }

    /**
     * The codec is released from any state. Afterwards mMediaCodec is null and queueBuffer does
     * nothing.
     */
    private void releaseMediaCodec() {
        if (mMediaCodec != null) {
            mMediaCodec.release();
            mMediaCodec = null;
            mMediaCodecState = MediaCodecState.Uninitialized;
        }
    }

    /**
     * If flush or stop throws, the exception is swallowed before the state update, so
     * mMediaCodecState stays Executing.
     */
    private void resetMediaCodec() {
        if (mMediaCodec != null) {
            try {
                if (MediaCodecState.Executing == mMediaCodecState) {
                    mMediaCodec.flush();
                    mMediaCodec.stop();
                    mMediaCodecState = MediaCodecState.Uninitialized;
                }
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Clearing both config buffers makes the decoder wait for a new SPS and PPS every time. The
     * format is 1280x720 AVC, with a maximum input of 1280*720 = 921600 bytes per buffer.
     * configure runs only from Uninitialized and start only from Configured. Exceptions are
     * swallowed, so the state stays at the last step that worked; for example, it stays Configured
     * if start throws.
     */
    private void initializeMediaCodec() {
        mSpsByteBuffer = null;
        mPpsByteBuffer = null;

        //WxH
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1280 * 720);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 90000);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 256000);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 10);

        Surface surface = mStreamAdapter.getSurfaceForVideoStream(this);

        try {
            if (mMediaCodecState == MediaCodecState.Uninitialized) {
                mMediaCodec.configure(mediaFormat,
                        surface,
                        null,
                        0);
                mMediaCodecState = MediaCodecState.Configured;
            }

            if (MediaCodecState.Configured == mMediaCodecState) {
                mMediaCodec.start();
                mMediaCodecState = MediaCodecState.Executing;
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Recreates the timer if clearTimer set it to null. Calling start again on a timer that is
     * already running moves its end to 20 s from now.
     */
    private void startTimer() {
        if (mCountDownTimer == null) {
            initTimer();
        }
        mCountDownTimer.start();
    }

    /**
     * The timer is nulled after cancel. Once it is cleared, startTimer creates it again.
     */
    private void clearTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Waits up to 200000 µs (200 ms) for an input slot. If none frees up, the data is skipped, but
     * the output side is still checked. The slot is filled from the source's current position and
     * queued with presentation time 0 and the given flags. At most one decoded frame is taken per
     * call, and it is rendered to the surface.
     */
    private void queueBuffer(ByteBuffer byteBuffer, @SuppressWarnings("SameParameterValue") int flags, long dts) {
        if(mMediaCodec != null) {
            int inputIndex = mMediaCodec.dequeueInputBuffer(200000);

            if (inputIndex >= 0) {
                ByteBuffer buffer = mMediaCodec.getInputBuffer(inputIndex);
                if(buffer != null) {
                    buffer.clear();
                    buffer.put(byteBuffer);
                }
                mMediaCodec.queueInputBuffer(inputIndex, 0, byteBuffer.capacity(), 0L, flags);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            int outputIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 200000);

            if (outputIndex >= 0) {
               mMediaCodec.releaseOutputBuffer(outputIndex, true);
            }
        }
    }

    /**
     * Builds a caps filter map, picks a template resource by protocol and substitutes the named
     * variables into that template.
     */
    private String getOutgoingAudioPipeline() {
        StreamConfiguration configuration = getStreamConfiguration();
        HashMap<String, String> audioFilter = new HashMap<>();
        audioFilter.put(FILTER_KEY_MEDIA, "audio");
        audioFilter.put(FILTER_KEY_PAYLOAD, configuration.getSelectedAudioPayloadType());
        audioFilter.put(FILTER_KEY_ENCODING_NAME, "L16");
        audioFilter.put(FILTER_KEY_CLOCK_RATE, String.valueOf(configuration.getSelectedAudioSampleRate()));
        audioFilter.put(FILTER_KEY_CHANNELS, String.valueOf(configuration.getAudioChannels()));

        int pipeline;

        // Only SRTP picks the secure template; RTP and any other protocol use the standard one.
        // The outgoing SRTP key does not go into the filter; it reaches the template through
        // SRTP_KEY.
        switch (configuration.getSelectedAudioProtocol()) {
            case SRTP:
                audioFilter.put(FILTER_KEY_SRTP_CIPHER, FILTER_VALUE_AES_128_ICM);
                audioFilter.put(FILTER_KEY_SRTP_AUTH, FILTER_VALUE_HMAC_SHA1_80);
                audioFilter.put(FILTER_KEY_SSRC, String.format(STRING_FORMAT_PATTERN_UINT, configuration.getOutgoingAudioSsrc()));
                pipeline = R.string.outgoing_audio_secure_pipeline;
                break;
            default:
                pipeline = R.string.outgoing_audio_standard_pipeline;
                break;
        }

        String gstLaunch = mContext.getString(pipeline);
        // HashMap.toString gives {a=1, b=2}, and removing the braces and the space after each
        // comma gives a=1,b=2. Pairs come in HashMap iteration order, not insertion order, and a
        // value that contains ", " loses that space too.
        String filter = audioFilter.toString().replace("{", "").replace("}", "").replace(", ", ",");

        HashMap<String, String> variables = new HashMap<>();
        variables.put("AUDIO_FILTER", filter);
        variables.put("CONVERTER_CHANNELS", audioFilter.get(FILTER_KEY_CHANNELS));
        variables.put("MIC_VOLUME_BIN", "mic_volume");
        // RTCP uses the RTP port plus one, and RTCP_PORT_OTHER uses plus five. With local audio
        // port 5000 this gives 5001 and 5005.
        variables.put("RTCP_PORT_OTHER", String.valueOf(configuration.getLocalAudioPort() + 5));
        variables.put("RTCP_PORT_RECV_AUDIO", String.valueOf(configuration.getLocalAudioPort() + 1));
        variables.put("RTCP_PORT_SEND_AUDIO", String.valueOf(configuration.getDestinationAudioPort() + 1));
        variables.put("RTP_HOST_SEND_AUDIO", configuration.getDestinationAudioHost());
        variables.put("RTP_MANAGER_BIN", "outgoing_rtp_manager");
        variables.put("RTP_PORT_RECV_AUDIO", String.valueOf(configuration.getLocalAudioPort()));
        variables.put("RTP_PORT_SEND_AUDIO", String.valueOf(configuration.getDestinationAudioPort()));
        variables.put("SRTP_KEY", configuration.getOutgoingAudioSrtpKey());

        AutomationRequestState substitutor = new AutomationRequestState(variables);
        return substitutor.buildPipeline(gstLaunch);
    }

    /**
     * Only hosts and ports are substituted. This template gets no caps filter and no protocol
     * choice.
     */
    private String getOutgoingVideoPipeline() {
        StreamConfiguration configuration = getStreamConfiguration();

        HashMap<String, String> variables = new HashMap<>();
        variables.put("RTP_MANAGER_BIN", "video_sender_pipeline");
        variables.put("RTP_HOST_RECV_VIDEO", configuration.getDestinationVideoHost());
        variables.put("RTP_PORT_SEND_VIDEO", String.valueOf(configuration.getDestinationVideoPort()));
        variables.put("RTP_PORT_RECV_VIDEO", String.valueOf(configuration.getLocalVideoPort()));
        variables.put("RTP_HOST_RECV_AUDIO", configuration.getDestinationAudioHost());
        variables.put("RTP_PORT_SEND_AUDIO", String.valueOf(configuration.getDestinationAudioPort()));
        variables.put("RTP_PORT_RECV_AUDIO", String.valueOf(configuration.getLocalAudioPort()));

        String gstLaunch = mContext.getString(R.string.outgoing_video_pipeline);
        AutomationRequestState substitutor = new AutomationRequestState(variables);
        return substitutor.buildPipeline(gstLaunch);
    }

    private String getIncomingAudioPipeline() {
        StreamConfiguration configuration = getStreamConfiguration();
        HashMap<String, String> audioFilter = new HashMap<>();
        audioFilter.put(FILTER_KEY_MEDIA, "audio");
        audioFilter.put(FILTER_KEY_PAYLOAD, configuration.getSelectedAudioPayloadType());
        audioFilter.put(FILTER_KEY_ENCODING_NAME, "L16");
        audioFilter.put(FILTER_KEY_CLOCK_RATE, String.valueOf(configuration.getSelectedAudioSampleRate()));
        audioFilter.put(FILTER_KEY_CHANNELS, String.valueOf(configuration.getAudioChannels()));

        int pipeline;

        // Unlike the outgoing builder, only RTP picks the standard template here. SRTP and any
        // other protocol pick the secure one, but only SRTP adds the (buffer) key, the cipher,
        // auth, SSRC and SRTCP fields, and roc.
        switch (configuration.getSelectedAudioProtocol()) {
            case SRTP:
                audioFilter.put(FILTER_KEY_SRTP_KEY, String.format("(buffer)%s", configuration.getAudioSrtpKey()));
                audioFilter.put(FILTER_KEY_SRTP_CIPHER, FILTER_VALUE_AES_128_ICM);
                audioFilter.put(FILTER_KEY_SRTP_AUTH, FILTER_VALUE_HMAC_SHA1_80);
                audioFilter.put(FILTER_KEY_SSRC, String.format(STRING_FORMAT_PATTERN_UINT, configuration.getAudioSsrc()));
                audioFilter.put("srtcp-cipher", FILTER_VALUE_AES_128_ICM);
                audioFilter.put("srtcp-auth", FILTER_VALUE_HMAC_SHA1_80);
                audioFilter.put("roc", String.format(STRING_FORMAT_PATTERN_UINT, 0));
                pipeline = R.string.incoming_audio_secure_pipeline;
                break;
            case RTP:
                pipeline = R.string.incoming_audio_standard_pipeline;
                break;
            default:
                pipeline = R.string.incoming_audio_secure_pipeline;
                break;
        }
        String gstLaunch = mContext.getString(pipeline);
        HashMap<String, String> variables = MapUtils.buildMap(
                "APP_RTCP_AUDIO_SINK_BIN", "rtcp_audio_sink",
                "AUDIO_FILTER", audioFilter.toString().replace("{", "").replace("}", "").replace(", ", ","));

        variables.put("RTCP_PORT_RECV_AUDIO", String.valueOf(configuration.getLocalAudioPort() + 1));
        variables.put("RTCP_PORT_SEND_AUDIO", String.valueOf(configuration.getDestinationAudioPort() + 1));
        variables.put("RTP_HOST_SEND_AUDIO", configuration.getDestinationAudioHost());
        variables.put(SUBSTITUTOR_MAP_KEY_RTP_MANAGER_BIN, "rtpbin_audio_receiver");
        variables.put(SUBSTITUTOR_MAP_KEY_RTP_PORT_RECV_AUDIO, String.valueOf(configuration.getLocalAudioPort()));
        variables.put("SPEAKER_VOLUME_BIN", "speaker_volume");
        // Both incoming builders take the same jitter latency from the configuration.
        variables.put("JITTERBUFFER_LATENCY", String.valueOf(configuration.getJitterLatency()));

        AutomationRequestState substitutor = new AutomationRequestState(variables);
        return substitutor.buildPipeline(gstLaunch);
    }

    /**
     * Built the same way as the incoming audio pipeline, but with the video payload, encoding and
     * clock rate, no channel count, and fixed names for the video sink bins.
     */
    private String getIncomingVideoPipeline() {
        StreamConfiguration configuration = getStreamConfiguration();
        HashMap<String, String> videoFilter = new HashMap<>();
        videoFilter.put(FILTER_KEY_MEDIA, "video");
        videoFilter.put(FILTER_KEY_PAYLOAD, configuration.getSelectedVideoPayloadType());
        videoFilter.put(FILTER_KEY_ENCODING_NAME, configuration.getSelectedVideoEncoding());
        videoFilter.put(FILTER_KEY_CLOCK_RATE, String.valueOf(configuration.getSelectedVideoSampleRate()));

        int pipeline;

        switch (configuration.getSelectedVideoProtocol()) {
            case SRTP:
                videoFilter.put(FILTER_KEY_SRTP_KEY, String.format("(buffer)%s", configuration.getVideoSrtpKey()));
                videoFilter.put(FILTER_KEY_SRTP_CIPHER, FILTER_VALUE_AES_128_ICM);
                videoFilter.put(FILTER_KEY_SRTP_AUTH, FILTER_VALUE_HMAC_SHA1_80);
                videoFilter.put(FILTER_KEY_SSRC, String.format(STRING_FORMAT_PATTERN_UINT, configuration.getVideoSsrc()));
                videoFilter.put("srtcp-cipher", FILTER_VALUE_AES_128_ICM);
                videoFilter.put("srtcp-auth", FILTER_VALUE_HMAC_SHA1_80);
                videoFilter.put("roc", String.format(STRING_FORMAT_PATTERN_UINT, 0));
                pipeline = R.string.incoming_video_secure_pipeline;
                break;
            case RTP:
                pipeline = R.string.incoming_video_standard_pipeline;
                break;
            default:
                pipeline = R.string.incoming_video_secure_pipeline;
                break;
        }

        String gstLaunch = mContext.getString(pipeline);

        String filter = videoFilter.toString().replace("{", "").replace("}", "").replace(", ", ",");
        HashMap<String, String> variables = MapUtils.buildMap(
                "APP_RTCP_VIDEO_SINK_BIN", "rtcp_video_sink",
                "APP_RTP_VIDEO_SINK_BIN", "video_sink"
        );

        variables.put("RTCP_PORT_RECV_VIDEO", String.valueOf(configuration.getLocalVideoPort() + 1));
        variables.put("RTCP_PORT_SEND_VIDEO", String.valueOf(configuration.getDestinationVideoPort() + 1));
        variables.put("RTP_HOST_SEND_VIDEO", configuration.getDestinationVideoHost());
        variables.put(SUBSTITUTOR_MAP_KEY_RTP_MANAGER_BIN, "rtpbin_video_receiver");
        variables.put("RTP_PORT_RECV_VIDEO", String.valueOf(configuration.getLocalVideoPort()));
        variables.put("RTP_VIDEO_UDP_BIN", "rtp_video_udp_src");
        variables.put("VIDEO_FILTER", filter);
        variables.put("JITTERBUFFER_LATENCY", String.valueOf(configuration.getJitterLatency()));
        AutomationRequestState substitutor = new AutomationRequestState(variables);
        return substitutor.buildPipeline(gstLaunch);
    }

    /**
     * Used only by the playback AudioTrack. It does not depend on the selected audio sample rate
     * that the caps filters carry.
     */
    private static final int SAMPLE_RATE = 8000;
}
