package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import assets.AssetFile;

/**
 * Response with fixed id 54. checkResult starts null.
 */
public final class DoorBellCheckResponse extends BaseResponseModel {
    public AssetFile checkResult;

    public DoorBellCheckResponse() {
        super(54);
    }
}
