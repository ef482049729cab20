/*
 * Mutable value holder for a snooze switch and its duration, with equality, hashing and text all
 * built from both fields.
 */
package app.camera.state;

public final class SnoozeData {
    public boolean snoozeEnabled;
    public int snoozeDuration;

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SnoozeData)) return false;
        SnoozeData that = (SnoozeData) other;
        if (this.snoozeEnabled != that.snoozeEnabled) return false;
        return snoozeDuration == that.snoozeDuration;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 or 0 for the flag and then mixes in the duration by a factor of 31;
        // for example, enabled with a duration of 5 gives 1*31+5 = 36.
        int hash = snoozeEnabled ? 1 : 0;
        hash = hash*31 + Integer.hashCode(snoozeDuration);
        return hash;
    }

    @Override
    public String toString() {
        return "SnoozeData(snoozeEnabled=" + snoozeEnabled + ", snoozeDuration=" + snoozeDuration + ')';
    }
}
