/*
 * Gson model of one switch's index, type, state, level and device status, each read from a
 * capitalised JSON key and returned by a getter.
 */
package app.zone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Switch2 {
    /**
     * The boxed Integer fields stay null when a key is missing, and the getters return that null,
     * so unboxing a missing value throws NullPointerException.
     */
    @SerializedName(value = "DeviceStatus")
    @Expose
    private Integer deviceStatus;
    @SerializedName(value = "SwitchLevel")
    @Expose
    private Integer switchLevel;
    @SerializedName(value = "SwitchState")
    @Expose
    private Integer switchState;
    @SerializedName(value = "SwitchType")
    @Expose
    private Integer switchType;
    @SerializedName(value = "SwitchIndex")
    @Expose
    private Integer switchIndex;

    /**
     * @return The deviceStatus
     */
    public final Integer getDeviceStatus() {
        return this.deviceStatus;
    }

    /**
     * @return The switchIndex
     */
    public final Integer getSwitchIndex() {
        return this.switchIndex;
    }

    /**
     * @return The switchLevel
     */
    public final Integer getSwitchLevel() {
        return this.switchLevel;
    }

    /**
     * @return The switchState
     */
    public final Integer getSwitchState() {
        return this.switchState;
    }

    /**
     * @return The switchType
     */
    public final Integer getSwitchType() {
        return this.switchType;
    }

    /**
     * Lists the fields in index, type, state, level, status order, which differs from their
     * declaration order.
     */
    @Override
    public final String toString() {
        return "Switch{SwitchIndex=" + this.switchIndex + ", SwitchType=" + this.switchType + ", SwitchState=" + this.switchState + ", SwitchLevel=" + this.switchLevel + ", DeviceStatus=" + this.deviceStatus + "}";
    }
}
