/*
 * Mutable holder for one device's details. Numeric fields start at -1, strings start empty instead
 * of null, and the three status flags start false.
 */
package app.locations;

public final class DeviceInfo2 {
    public long id;
    public String name = "";
    public int type = -1;
    public String model = "";
    public String serial = "";
    public String firmware = "";
    public int zone = -1;
    public int signal = -1;
    public String label = "";
    public boolean bypassed;
    public boolean tampered;
    public boolean lowBattery;
}
