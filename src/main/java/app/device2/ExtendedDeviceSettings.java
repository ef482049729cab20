/*
 * Device settings with two more flags, locked and adjusted. copy, equals and hashCode repeat the
 * base logic in full rather than calling super, and add the two flags. Any field added to
 * DeviceSettings must therefore be added here too.
 */
package app.device2;

public final class ExtendedDeviceSettings extends DeviceSettings {
    /**
     * Both are set after construction, start false, and take part in copy, equals and hashCode.
     */
    public boolean locked;
    public boolean adjusted;

    public ExtendedDeviceSettings(int majorVersion, int minorVersion, int buildNumber,
                                  String firmwareName, int revision, boolean online,
                                  boolean connected, boolean paused, boolean recording,
                                  boolean motionDetected, boolean audioEnabled) {
        super(majorVersion, minorVersion, buildNumber, firmwareName, revision, online, connected,
                paused, recording, motionDetected, audioEnabled);

    }

    /**
     * Declared to return DeviceSettings, but the result is always an ExtendedDeviceSettings, so
     * callers keep the subclass and its flags.
     */
    @Override
    public final DeviceSettings copy() {
        ExtendedDeviceSettings copy = new ExtendedDeviceSettings(this.majorVersion,
                this.minorVersion, this.buildNumber, this.firmwareName, this.revision,
                this.online, this.connected, this.paused, this.recording,
                this.motionDetected, this.audioEnabled);
        copy.serialNumber = this.serialNumber;
        copy.macAddress = this.macAddress;
        copy.ipAddress = this.ipAddress;
        copy.hostName = this.hostName;
        copy.port = this.port;
        copy.secure = this.secure;
        copy.type = this.type;
        copy.label = this.label;
        copy.locked = this.locked;
        copy.adjusted = this.adjusted;
        copy.enabled = this.enabled;
        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        //check for null and or type
        if (other == null || other.getClass() != ExtendedDeviceSettings.class) return false;
        //check for identical reference
        if (this == other) return true;

        ExtendedDeviceSettings settings = (ExtendedDeviceSettings) other;

        // Repeats every base comparison and adds locked and adjusted; type is still left out, as
        // in the base class.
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
                && this.locked == settings.locked
                && this.adjusted == settings.adjusted
                && (this.label != null ? this.label.equals(settings.label) : settings.label == null);
    }

    @Override
    public final int hashCode() {
        // Same chain as the base hash, with locked and adjusted folded in before revision; for
        // example, with a running hash h, locked true and adjusted false give 31*(31*h+1)+0 before
        // revision is added.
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
        hash = 31 * hash + (this.locked ? 1 : 0);
        hash = 31 * hash + (this.adjusted ? 1 : 0);
        hash = 31 * hash + this.revision;
        return hash;
    }
}
