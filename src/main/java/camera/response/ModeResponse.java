/*
 * Response model whose base code depends on the mode argument.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class ModeResponse extends BaseResponseModel {
    public ModeResponse(int i) {
        // Mode 1 gives 1037; any other value, such as 0 or 2, gives 66.
        super(i != 1 ? 66 : 1037);
    }
}
