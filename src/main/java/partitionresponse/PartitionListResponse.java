/*
 * Wraps a location list in the payload.data.locations nesting under api key 10, the key
 * PanelRequestManager answers with this response.
 */
package partitionresponse;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

import panel.model.LocationModel;

/**
 * The user's locations, each with its devices and their partition authorizations, read from
 * payload.data.locations.
 */
public final class PartitionListResponse extends BaseResponseModel {
    public final Payload payload;

    public PartitionListResponse(List<LocationModel> locations) {
        super(10);
        // A null list becomes an empty ArrayList, so payload.data.locations is never null; a
        // non-null list is kept as given, not copied.
        this.payload = new Payload(new Data(locations != null ? locations : new ArrayList<>()));
    }

    public static final class Payload {
        public final Data data;

        public Payload(Data data) {
            this.data = data;
        }
    }

    public static final class Data {
        public final List<LocationModel> locations;

        public Data(List<LocationModel> locations) {
            this.locations = locations;
        }
    }
}
