package eula;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Signs one EULA in the language and for the country it was shown in.
 */
public class EulaRequest extends BaseRequestModel {
    public long eulaId;
    public long languageId;
    public long countryId;

    public EulaRequest() {
        super(5);
    }
}
