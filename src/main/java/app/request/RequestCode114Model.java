/*
 * Request model whose only constructor fixes the request code at 114.
 */
package app.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class RequestCode114Model extends BaseRequestModel {

    public RequestCode114Model() {
        super(114);
    }
}
