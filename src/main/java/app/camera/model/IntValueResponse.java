/*
 * Response model carrying a single int value and passing the fixed code 1056 to its parent.
 */
package app.camera.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class IntValueResponse extends BaseResponseModel {
    public final int value;

    public IntValueResponse(int value) {
        super(1056);
        this.value = value;
    }
}
