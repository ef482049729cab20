/*
 * Four sensor type constants: CO, CO2, C1 and C2.
 */
package app.video.layout;

public enum CoSensorType {
    CO,
    CO2,
    C1,
    C2
}
