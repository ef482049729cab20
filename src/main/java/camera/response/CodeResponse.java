/*
 * Response model carrying one integer code, fixed at construction and separate from the base
 * model's own constant.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class CodeResponse extends BaseResponseModel {

    public final int code;

    public CodeResponse(int i) {
        super(83);
        this.code = i;
    }
}
