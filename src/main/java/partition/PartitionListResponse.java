package partition;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import panel.model.UserDetailsResponse;

/**
 * The signed-in user's details, with the partitions they may use (api key 1098).
 */
public class PartitionListResponse extends BaseResponseModel {
    public UserDetailsResponse userDetails;

    public PartitionListResponse() {
        super(1098);
    }
}
