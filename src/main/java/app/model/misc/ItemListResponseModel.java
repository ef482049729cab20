package app.model.misc;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.List;

/**
 * A model representing a list of items.
 */
public final class ItemListResponseModel extends BaseResponseModel {

    public int count;
    public List<CarrierWiFiLocation> items;

    // This constructor is not meant to be used and always fails.
    public ItemListResponseModel() {
        super(0);
        throw null;
    }

    /**
     * The key goes straight to the base model. count is never derived from items, so the two can
     * disagree unless the caller keeps them in step.
     */
    public ItemListResponseModel(int apiKey) {
        super(apiKey);
    }
}
