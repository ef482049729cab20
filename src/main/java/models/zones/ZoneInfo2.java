/*
 * Gson-mapped state of one zone: its zone id, partition id and a numeric status.
 */
package models.zones;

public class ZoneInfo2 {
    /**
     * Boxed Integers stay null when their key is missing, so unboxing a getter result to int then
     * throws NullPointerException.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("PartitionID")
    private Integer PartitionID;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ZoneID")
    private Integer ZoneID;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ZoneStatus")
    private Integer ZoneStatus;

    public ZoneInfo2() {
    }

    public final Integer getPartitionId() {
        return this.PartitionID;
    }

    public final Integer getZoneId() {
        return this.ZoneID;
    }

    /**
     * The status is the raw number from the ZoneStatus key; no mapping happens here.
     */
    public final Integer getZoneStatus() {
        return this.ZoneStatus;
    }

    @Override
    public final String toString() {
        return "Zone{ZoneID=" + this.ZoneID + ", ZoneStatus=" + this.ZoneStatus + ", PartitionID=" + this.PartitionID + '}';
    }
}
