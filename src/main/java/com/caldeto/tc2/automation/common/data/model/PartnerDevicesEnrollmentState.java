package com.caldeto.tc2.automation.common.data.model;

/**
 * Which partner is being linked and the account credentials entered for it, shared by the screens
 * of one partner enrollment.
 */
public final class PartnerDevicesEnrollmentState {

    private static PartnerDevicesEnrollmentState instance;

    private int mPartnerDeviceTypeId = -1;
    private String username;
    private String password;

    private PartnerDevicesEnrollmentState() {
    }

    public static synchronized PartnerDevicesEnrollmentState getInstance() {
        if (instance == null) {
            instance = new PartnerDevicesEnrollmentState();
        }
        return instance;
    }

    /** Forgets the partner and the credentials of the last enrollment. */
    public static synchronized void clearPartnerEnrollmentState() {
        instance = null;
    }

    public int getmPartnerDeviceTypeId() {
        return mPartnerDeviceTypeId;
    }

    public void setmPartnerDeviceTypeId(int partnerDeviceTypeId) {
        mPartnerDeviceTypeId = partnerDeviceTypeId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
