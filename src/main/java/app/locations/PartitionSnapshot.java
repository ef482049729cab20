/*
 * Holds a partitions list together with a timestamp value in public mutable fields.
 */
package app.locations;

import com.caldeto.tc2.network.partition.Partitions;

import java.util.List;

public final class PartitionSnapshot {
    public long timestamp;
    public List<? extends Partitions> partitions;
}
