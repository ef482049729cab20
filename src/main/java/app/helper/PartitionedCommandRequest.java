/*
 * An ApiFailedException that also holds the partition ids a failed command named; the caller's
 * list is kept by reference, not copied.
 */
package app.helper;

import apierror.ApiFailedException;
import java.util.ArrayList;

public final class PartitionedCommandRequest extends ApiFailedException {
    public final ArrayList<Integer> partitionIds;

    public PartitionedCommandRequest(Integer resultCode, String resultData, ArrayList<Integer> partitionIds) {
        super(resultCode, resultData);
        this.partitionIds = partitionIds;
    }
}
