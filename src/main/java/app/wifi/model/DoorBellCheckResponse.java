/*
 * Response model holding a raw Gson JsonObject check result under fixed id 54.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import com.google.gson.JsonObject;

public final class DoorBellCheckResponse extends BaseResponseModel {
    public JsonObject checkResult;

    public DoorBellCheckResponse() {
        super(54);
    }
}
