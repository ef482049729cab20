/*
 * Request model whose only constructor fixes the request code at 117.
 */
package app.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class RequestCode117Model extends BaseRequestModel {

    public RequestCode117Model() {
        super(117);
    }
}
