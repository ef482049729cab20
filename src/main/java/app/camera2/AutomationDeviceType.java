/*
 * Assigns each automation device kind a fixed integer code, with -1 for anything unrecognised. The
 * companion's fromDevice turns a device object into that code by checking its runtime class, and
 * returns the int rather than the enum constant.
 */
package app.camera2;

import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;

public enum AutomationDeviceType {
    Unknown(-1),
    Lock(1),
    Switch(2),
    Thermostat(3);
    
    public static final AutomationDeviceTypeCompanion Companion = new AutomationDeviceTypeCompanion();
    
    private final int type;

    AutomationDeviceType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public static final class AutomationDeviceTypeCompanion {
        public static int fromDevice(AutomationDevice automationDevice) {
            // The checks run in the order Lock, Switch, Thermostat. A null device fails every
            // instanceof test and gets -1, while an AutomationSwitch yields 2.
            return automationDevice instanceof AutomationLock ? Lock.getType() : automationDevice instanceof AutomationSwitch ? Switch.getType() : automationDevice instanceof AutomationThermostat ? Thermostat.getType() : Unknown.getType();
        }
    }
}
