/*
 * Holds a PanelResponse set once at construction and passes the fixed value 1023 to its
 * BaseResponseModel constructor.
 */
package app.response3;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.helper.PanelResponse;

public final class ResultResponse extends BaseResponseModel {
    public final PanelResponse result;

    public ResultResponse(PanelResponse result) {
        super(1023);
        this.result = result;
    }
}
