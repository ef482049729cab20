package models.zones;

/**
 * Every field is an Integer, so an absent value reads as null.
 */
public class ZoneInfo2 {
    @oo.a_2
    @oo.c_2("PartitionID")
    private Integer PartitionID;
    @oo.a_2
    @oo.c_2("ZoneID")
    private Integer ZoneID;
    @oo.a_2
    @oo.c_2("ZoneStatus")
    private Integer ZoneStatus;

    public ZoneInfo2() {
    }

    /**
     * Unboxing a null result into an int throws, so check before using it as a number.
     */
    public final Integer getPartitionId() {
        return this.PartitionID;
    }

    public final Integer getZoneId() {
        return this.ZoneID;
    }

    public final Integer getZoneStatus() {
        return this.ZoneStatus;
    }

    @Override
    public final String toString() {
        return "Zone{ZoneID=" + this.ZoneID + ", ZoneStatus=" + this.ZoneStatus + ", PartitionID=" + this.PartitionID + '}';
    }
}
