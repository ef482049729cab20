/*
 * Response model with no payload, told apart only by the code given to its base.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class AckResponse extends BaseResponseModel {
    public AckResponse() {
        super(67);
    }
}
