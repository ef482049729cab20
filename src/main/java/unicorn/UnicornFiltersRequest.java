package unicorn;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the clip filter types of the own cameras (key 1062).
 */
public class UnicornFiltersRequest extends BaseRequestModel {

    public UnicornFiltersRequest() {
        super(1062);
    }
}
