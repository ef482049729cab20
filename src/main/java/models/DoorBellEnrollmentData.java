package models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * What a doorbell enrollment or association sends: the partner's device id, the partition and lock
 * it is joined to, whether the user already had a partner account and the kind of enrollment.
 */
public final class DoorBellEnrollmentData {
    @SerializedName("partnerDeviceId")
    private String partnerId;
    @SerializedName("partitionId")
    private int partitionId = -1;
    @SerializedName("lockId")
    private long lockId = -1;
    @SerializedName("existingUser")
    private int existingUser;
    @SerializedName("enrollmentType")
    private int enrollmentType;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public int getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(int partitionId) {
        this.partitionId = partitionId;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public int getExistingUser() {
        return existingUser;
    }

    public void setExistingUser(int existingUser) {
        this.existingUser = existingUser;
    }

    public int getEnrollmentType() {
        return enrollmentType;
    }

    public void setEnrollmentType(int enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    /** The request body as JSON. */
    public String getValue() {
        return new Gson().toJson(this);
    }
}
