/*
 * Boolean response under fixed id 1011 that also keeps the caller's int code, set once.
 */
package devicetoken;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class FlagResponse extends BaseResponseModel {
    public final int code;
    public boolean enabled;

    public FlagResponse(int i) {
        super(1011);
        this.code = i;
    }
}
