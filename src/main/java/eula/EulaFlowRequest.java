package eula;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the EULAs to show, either before sign-in or after it (isPostLogin).
 */
public class EulaFlowRequest extends BaseRequestModel {
    public final boolean isPostLogin;

    public EulaFlowRequest(int apiKey, boolean isPostLogin) {
        super(apiKey);
        this.isPostLogin = isPostLogin;
    }
}
