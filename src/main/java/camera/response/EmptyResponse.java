/*
 * Payload-free response model told apart only by the constant passed to its base.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class EmptyResponse extends BaseResponseModel {
    public EmptyResponse() {
        super(81);
    }
}
