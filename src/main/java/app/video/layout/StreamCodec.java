/*
 * Two codecs: S16LE, signed 16-bit little-endian PCM, and H264.
 */
package app.video.layout;

public enum StreamCodec {
    S16LE,
    H264
}
