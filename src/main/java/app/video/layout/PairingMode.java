/*
 * Two pairing modes: account linking and device enrolment.
 */
package app.video.layout;

public enum PairingMode {
    accountLinking,
    deviceEnrolment
}
