package eula;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the text of one EULA in one language.
 */
public class EulaDetailRequest extends BaseRequestModel {
    public long eulaId;
    public long languageId;

    public EulaDetailRequest() {
        super(4);
    }
}
