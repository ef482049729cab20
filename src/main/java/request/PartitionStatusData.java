package request;

/**
 * The arming summary of a location's first partition: state 1 when armed, else 0, the status
 * text shown for it, and the time it was read.
 */
public class PartitionStatusData {
    public int state;
    public String statusText;
    public String lastUpdated;
}
