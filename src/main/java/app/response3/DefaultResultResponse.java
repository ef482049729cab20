/*
 * A response model with a mutable PanelResponse result that passes the fixed value 1024 to its
 * base constructor.
 */
package app.response3;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.helper.PanelResponse;

public final class DefaultResultResponse extends BaseResponseModel {
    public PanelResponse result;

    public DefaultResultResponse() {
        super(1024);
    }
}
