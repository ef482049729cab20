package app.dealer;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData;

import java.util.ArrayList;

/**
 * The dealer messages of a location, handed to the screens under key 85.
 */
public class DealerMessageList extends BaseResponseModel {

    public final ArrayList<DealerMessageInfoData> messages = new ArrayList<>();
    public Long locationId;

    public DealerMessageList() {
        super(85);
    }
}
