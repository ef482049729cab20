/*
 * Response model whose code, passed to BaseResponseModel, is picked by getCode from the kind given
 * to the constructor.
 */
package app.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class ResponseCodeModel extends BaseResponseModel {

    public ResponseCodeModel(int kind) {
        super(getCode(kind));
    }

    // Maps the given kind to the API key passed to the base model.
    private static int getCode(int kind) {
        // For example, kind 6 gives 1066 and kind 4 gives 68; any kind outside 1 to 8, such as 0
        // or 9, gives 105.
        switch (kind) {
            case 1:
                return 94;
            case 7:
                return 49;
            case 8:
                return 56;
            case 2:
                return 86;
            case 6:
                return 1066;
            case 3:
                return 82;
            case 5:
                return 115;
            case 4:
                return 68;
            default:
                return 105;
        }
    }
}
