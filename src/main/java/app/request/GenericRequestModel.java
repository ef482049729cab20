package app.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class GenericRequestModel extends BaseRequestModel {

    // Not meant to be called; always throws.
    public GenericRequestModel() {
        super(0);
        throw null;
    }

    /**
     * The usable constructor; the caller supplies any request code.
     */
    public GenericRequestModel(final int requestCode) {
        super(requestCode);
    }
}
