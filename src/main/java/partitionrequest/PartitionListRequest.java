package partitionrequest;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the signed-in user's locations with their security devices and the partitions the
 * user may use on each (API key 10).
 */
public final class PartitionListRequest extends BaseRequestModel {
    public PartitionListRequest() {
        super(10);
    }
}
