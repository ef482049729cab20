/*
 * Holds one automation device as read from JSON through Gson annotations, for the fields that have
 * them. It is passed between components as a Parcelable and sorts by name. Only nine fields travel
 * in a parcel, in a fixed order. mRemoteCloseState, mUpdateUi, mSwitchResIconId and
 * mSelectedSwitchId come back at their defaults after a parcel round trip. The copy constructor
 * copies every field, while copy() leaves mUpdateUi false.
 */
package com.caldeto.tc2.automation.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helper.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AutomationDevice extends BaseResponse implements Parcelable, Comparable {

	@SerializedName("DeviceID")
	public long mDeviceID;

	public long mAutomationDeviceID;

	public int mAutomationDeviceType;

	@SerializedName("name")
	public String mAutomationDeviceName;

	public int mAutomationDeviceIndex;

	/**
	 * Gson accepts "DeviceStatusID", "deviceStatusId" or "deviceStatusID" for this field.
	 */
	@SerializedName(alternate = {"deviceStatusId", "deviceStatusID"}, value = "DeviceStatusID")
	public int mAutomationDeviceStatusID;

	public int mUpdateStatus;

	@SerializedName("CanRemoteClose")
	public int mRemoteCloseState;

	public boolean mUpdateUi;

	@SerializedName("DateTimeUpdated")
	public String mDateTimeUpdated;

	/**
	 * This field and mSelectedSwitchId start at -1 and are not parcelled, so a device read from a
	 * parcel has -1 here again.
	 */
	public int mSwitchResIconId = -1;

	public int mSelectedSwitchId = -1;

	/**
	 * Starts at -1L but, unlike the two fields above, is parcelled, so its value survives a round
	 * trip.
	 */
	public long mParentDeviceId = -1L;

	public static final Creator<AutomationDevice> CREATOR = new Creator<AutomationDevice>() {

		@Override
		public AutomationDevice createFromParcel(Parcel source) {
			return new AutomationDevice(source);
		}

		@Override
		public AutomationDevice[] newArray(int size) {
			return new AutomationDevice[size];
		}
	};

	public AutomationDevice() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
	 * side without the other shifts every later read.
	 */
	public AutomationDevice(Parcel parcel) {
		mDeviceID = parcel.readLong();
		mAutomationDeviceID = parcel.readLong();
		mAutomationDeviceType = parcel.readInt();
		mAutomationDeviceName = parcel.readString();
		mAutomationDeviceIndex = parcel.readInt();
		mAutomationDeviceStatusID = parcel.readInt();
		mUpdateStatus = parcel.readInt();
        mParentDeviceId = parcel.readLong();
		mDateTimeUpdated = parcel.readString();
	}

	//Copy Constructor
    public AutomationDevice(AutomationDevice automationDevice) {
        this.mDeviceID = automationDevice.mDeviceID;
        this.mAutomationDeviceID = automationDevice.mAutomationDeviceID;
        this.mAutomationDeviceType = automationDevice.mAutomationDeviceType;
        this.mAutomationDeviceName = automationDevice.mAutomationDeviceName;
        this.mAutomationDeviceIndex = automationDevice.mAutomationDeviceIndex;
        this.mAutomationDeviceStatusID = automationDevice.mAutomationDeviceStatusID;
        this.mUpdateStatus = automationDevice.mUpdateStatus;
        this.mRemoteCloseState = automationDevice.mRemoteCloseState;
        this.mSwitchResIconId = automationDevice.mSwitchResIconId;
        this.mSelectedSwitchId = automationDevice.mSelectedSwitchId;
        this.mUpdateUi = automationDevice.mUpdateUi;
        this.mParentDeviceId = automationDevice.mParentDeviceId;
        this.mDateTimeUpdated = automationDevice.mDateTimeUpdated;
    }


	@Override
	public int describeContents() {
		return 0;
	}

	public long getAutomationDeviceIdForHomeCardOrder() {
		return mAutomationDeviceID;
	}

	/**
	 * Writes the nine parcelled fields in the order the Parcel constructor reads them back.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeLong(mDeviceID);
		parcel.writeLong(mAutomationDeviceID);
		parcel.writeInt(mAutomationDeviceType);
		parcel.writeString(mAutomationDeviceName);
		parcel.writeInt(mAutomationDeviceIndex);
		parcel.writeInt(mAutomationDeviceStatusID);
		parcel.writeInt(mUpdateStatus);
        parcel.writeLong(mParentDeviceId);
		parcel.writeString(mDateTimeUpdated);
	}

	@Override
	public int compareTo(Object device) {
		// Sorts by name using String's case-sensitive natural order, so "Garage" sorts before
		// "garden" because 'G' is 71 and 'g' is 103. A null name, or an argument that is not an
		// AutomationDevice, throws.
		return this.mAutomationDeviceName.compareTo(((AutomationDevice) device).mAutomationDeviceName);
	}

	public AutomationDevice copy() {

		// Field-by-field copy; mUpdateUi is not set here, so the copy starts with it false.
		AutomationDevice copy = new AutomationDevice();
		copy.mDeviceID = this.mDeviceID;
		copy.mAutomationDeviceID = this.mAutomationDeviceID;
		copy.mAutomationDeviceType = this.mAutomationDeviceType;
		copy.mAutomationDeviceName = this.mAutomationDeviceName;
		copy.mAutomationDeviceIndex = this.mAutomationDeviceIndex;
		copy.mAutomationDeviceStatusID = this.mAutomationDeviceStatusID;
		copy.mUpdateStatus = this.mUpdateStatus;
		copy.mRemoteCloseState = this.mRemoteCloseState;
		copy.mSelectedSwitchId = this.mSelectedSwitchId;
		copy.mSwitchResIconId = this.mSwitchResIconId;
        copy.mParentDeviceId = this.mParentDeviceId;
		copy.mDateTimeUpdated = this.mDateTimeUpdated;
		return copy;
	}

}
