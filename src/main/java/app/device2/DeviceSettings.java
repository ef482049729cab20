/*
 * Holds one device's version, status, connection and setup values. The constructor fixes the
 * version and status values; revision and the connection and setup fields stay mutable and are set
 * after construction. copy builds a new instance with the same values, and equals and hashCode
 * compare field by field, using a null-safe compare for each string.
 */
package app.device2;

public class DeviceSettings {
    // basic device info
    public final int majorVersion;
    public final int minorVersion;
    public final int buildNumber;
    public final String firmwareName;
    /**
     * Not final, but equals and hashCode both include it; changing it while the object is a key in
     * a hash set or map leaves it in the wrong bucket, where lookups no longer find it.
     */
    public int revision;
    // device status info
    public final boolean online;
    public final boolean connected;
    public final boolean paused;
    public final boolean recording;
    public final boolean motionDetected;
    public final boolean audioEnabled;
    // device connection info
    public String serialNumber;
    public String macAddress;
    public String ipAddress;
    public String hostName;
    public int port;
    public boolean secure;
    // device setup info
    public int type;
    public String label;
    public boolean enabled;

    public DeviceSettings(int majorVersion, int minorVersion, int buildNumber, String firmwareName,
                          int revision, boolean online, boolean connected, boolean paused,
                          boolean recording, boolean motionDetected, boolean audioEnabled) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.buildNumber = buildNumber;
        this.firmwareName = firmwareName;
        this.revision = revision;
        this.online = online;
        this.connected = connected;
        this.paused = paused;
        this.recording = recording;
        this.motionDetected = motionDetected;
        this.audioEnabled = audioEnabled;
    }

    /**
     * Passes the constructor values, then copies each mutable field one by one; a new field has to
     * be added here too, or copies drop it. String fields point to the same String objects.
     */
    public DeviceSettings copy() {
        DeviceSettings copy = new DeviceSettings(this.majorVersion, this.minorVersion,
                this.buildNumber, this.firmwareName, this.revision, this.online, this.connected,
                this.paused, this.recording, this.motionDetected, this.audioEnabled);
        copy.serialNumber = this.serialNumber;
        copy.macAddress = this.macAddress;
        copy.ipAddress = this.ipAddress;
        copy.hostName = this.hostName;
        copy.port = this.port;
        copy.secure = this.secure;
        copy.type = this.type;
        copy.label = this.label;
        copy.enabled = this.enabled;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        //check for null and or type
        if (other == null || other.getClass() != getClass()) return false;
        //check for identical reference
        if (this == other) return true;

        DeviceSettings settings = (DeviceSettings) other;

        // For each string, two nulls count as equal and null against non-null as unequal; enabled
        // is compared here but not hashed, which still gives equal objects equal hashes.
        return this.online == settings.online && this.paused == settings.paused
                && this.connected == settings.connected
                && this.recording == settings.recording
                && this.motionDetected == settings.motionDetected
                && this.audioEnabled == settings.audioEnabled
                && this.majorVersion == settings.majorVersion
                && this.minorVersion == settings.minorVersion
                && this.buildNumber == settings.buildNumber
                && this.port == settings.port
                && this.secure == settings.secure
                && this.enabled == settings.enabled
                && this.revision == settings.revision
                && (this.firmwareName != null ? this.firmwareName.equals(settings.firmwareName)
                : settings.firmwareName == null)
                && (this.serialNumber != null ? this.serialNumber.equals(settings.serialNumber)
                : settings.serialNumber == null)
                && (this.macAddress != null ? this.macAddress.equals(settings.macAddress)
                : settings.macAddress == null)
                && (this.ipAddress != null ? this.ipAddress.equals(settings.ipAddress)
                : settings.ipAddress == null)
                && (this.hostName != null ? this.hostName.equals(settings.hostName)
                : settings.hostName == null)
                && (this.label != null ? this.label.equals(settings.label) : settings.label == null);
    }

    @Override
    public int hashCode() {
        // Folds the fields in with the 31 multiplier, counting booleans as 1 or 0 and null strings
        // as 0; for major 1, minor 2 and build 3 the first steps give 31*1+2=33, then
        // 31*33+3=1026.
        int hash = this.majorVersion;
        hash = 31 * hash + this.minorVersion;
        hash = 31 * hash + this.buildNumber;
        hash = 31 * hash + (this.firmwareName != null ? this.firmwareName.hashCode() : 0);
        hash = 31 * hash + (this.serialNumber != null ? this.serialNumber.hashCode() : 0);
        hash = 31 * hash + (this.macAddress != null ? this.macAddress.hashCode() : 0);
        hash = 31 * hash + (this.ipAddress != null ? this.ipAddress.hashCode() : 0);
        hash = 31 * hash + (this.hostName != null ? this.hostName.hashCode() : 0);
        hash = 31 * hash + this.port;
        hash = 31 * hash + (this.secure ? 1 : 0);
        hash = 31 * hash + (this.online ? 1 : 0);
        hash = 31 * hash + (this.paused ? 1 : 0);
        hash = 31 * hash + (this.recording ? 1 : 0);
        hash = 31 * hash + (this.motionDetected ? 1 : 0);
        hash = 31 * hash + (this.audioEnabled ? 1 : 0);
        hash = 31 * hash + this.revision;
        return hash;
    }
}
