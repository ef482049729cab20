package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, as the session details carry it. The consent statuses are -1 until the
 * server has one (1 on, 0 off).
 */
public class UserInfo implements Serializable {

    @SerializedName("UserID")
    private long userID;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("LocalyticsEnabledStatus")
    private int localyticsEnabledStatus = -1;
    /** 0 for the 12-hour clock, 1 for 24 hours; -1 until the server has sent it. */
    @SerializedName("TimeFormatID")
    private int timeFormatID = -1;
    /** The user's date format choice; -1 until the server has sent it. */
    @SerializedName("DateFormatID")
    private int dateFormatID = -1;
    @SerializedName("AppStoreCrashLogsEnabledStatus")
    private int appStoreCrashLogsEnabledStatus = -1;
    @SerializedName("IsMonitoringDefaultValue")
    private int isMonitoringDefaultValue = -1;
    @SerializedName("IsMarketingDefaultValue")
    private int isMarketingDefaultValue = -1;
    @SerializedName("MarketingOptionEnabledStatus")
    private int marketingOptionEnabledStatus = -1;
    @SerializedName("PushNotificationStatus")
    private int pushNotificationStatus = -1;
    /** Set when the server requires a new password at sign-in; cleared once it is changed. */
    @SerializedName("ForceResetPassword")
    private boolean forceResetPassword;

    public boolean isForceResetPassword() {
        return forceResetPassword;
    }

    public void setForceResetPassword(boolean forceResetPassword) {
        this.forceResetPassword = forceResetPassword;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getTimeFormatID() {
        return timeFormatID;
    }

    public int getDateFormatID() {
        return dateFormatID;
    }

    public void setTimeFormatID(int timeFormatID) {
        this.timeFormatID = timeFormatID;
    }

    public void setDateFormatID(int dateFormatID) {
        this.dateFormatID = dateFormatID;
    }

    public int getLocalyticsEnabledStatus() {
        return localyticsEnabledStatus;
    }

    public void setLocalyticsEnabledStatus(int status) {
        this.localyticsEnabledStatus = status;
    }

    public int getAppStoreCrashLogsEnabledStatus() {
        return appStoreCrashLogsEnabledStatus;
    }

    public void setAppStoreCrashLogsEnabledStatus(int status) {
        this.appStoreCrashLogsEnabledStatus = status;
    }

    public int getIsMonitoringDefaultValue() {
        return isMonitoringDefaultValue;
    }

    public int getIsMarketingDefaultValue() {
        return isMarketingDefaultValue;
    }

    public int getMarketingOptionEnabledStatus() {
        return marketingOptionEnabledStatus;
    }

    /** 2 when the user turned push notifications on, 3 when off; the context is not needed to keep it. */
    public void setPushNotificationStatus(int pushNotificationStatus, android.content.Context context) {
        this.pushNotificationStatus = pushNotificationStatus;
    }

    public int getPushNotificationStatus() {
        return pushNotificationStatus;
    }
}
