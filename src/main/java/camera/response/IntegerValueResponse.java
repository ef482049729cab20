/*
 * Response model carrying one boxed Integer fixed at construction; unlike a primitive, it may hold
 * null.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class IntegerValueResponse extends BaseResponseModel {

    public final Integer value;

    public IntegerValueResponse(Integer num) {
        super(69);
        this.value = num;
    }
}
