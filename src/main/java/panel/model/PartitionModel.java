/*
 * Gson model of one partition's authorization entry, read only through its id and name getters.
 * Its keys are capitalised, unlike DeviceModel's, and Gson matches them case-sensitively, so the
 * SerializedName values must keep that casing.
 */
package panel.model;

public class PartitionModel {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("PartitionId")
    private Integer partitionId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("PartitionName")
    private String partitionName;

    /**
     * Integer and Boolean are boxed, so a missing key leaves null rather than 0 or false.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("AuthorityLevel")
    private Integer authorityLevel;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("IsAccessGranted")
    private Boolean isAccessGranted;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("IsStayArmed")
    private Boolean isStayArmed;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("IsFireEnabled")
    private Boolean isFireEnabled;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("IsCommonEnabled")
    private Boolean isCommonEnabled;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("IsLocked")
    private Boolean isLocked;

    /**
     * Unboxing the result throws NullPointerException when PartitionId was absent.
     */
    public final Integer getPartitionId() {
        return partitionId;
    }

    public final String getPartitionName() {
        return partitionName;
    }
}
