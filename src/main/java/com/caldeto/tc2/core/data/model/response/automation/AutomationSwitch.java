package com.caldeto.tc2.core.data.model.response.automation;

import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.google.gson.annotations.SerializedName;

import constants.DeviceTypeConstants;

/**
 * A switch, dimmer, relay or garage door of a location's automation data. The AutomationDevice
 * fields (id, name, index, type) are filled from the switch fields by
 * AutomationResponseMapper.initSwitchDevice or toRelayAutomationSwitch.
 */
public class AutomationSwitch extends AutomationDevice {

    @SerializedName("SwitchID")
    public long mSwitchID;
    @SerializedName("SwitchName")
    public String mSwitchName;
    @SerializedName("SwitchIndex")
    public Integer mSwitchIndex = 0;
    @SerializedName("SwitchType")
    public int mSwitchType;
    /** 1 on (or open), 0 off. */
    @SerializedName("SwitchState")
    public int mSwitchState;
    /** Dimmer level, 0 to 100. */
    @SerializedName("SwitchLevel")
    public int mSwitchLevel;
    @SerializedName("SwitchIconID")
    public int mSwitchIconID;
    /** 0 when the end user may not control the switch. */
    @SerializedName("EndUserControl")
    public Integer mEndUserControl = 1;
    /** Relays only: 0 when the relay cannot be controlled. */
    public Integer canControl;
    /** Relays only: the zone application type of the relay. */
    public DeviceTypeConstants.RelaySubType relaySubType;
    /** Garage doors only: whether the door's gateway is online. */
    public boolean isVeldetroGCOnline;
    /** The dimmer step (0-10) of a level change still in progress; kept on the device, not sent. */
    public transient int dimmerSeekLevel;

    public AutomationSwitch() {
    }

    /**
     * A separate switch with the same values, so a status update can be published as a new instance.
     */
    public AutomationSwitch(AutomationSwitch other) {
        for (Class<?> type = AutomationSwitch.class; type != Object.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, field.get(other));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
