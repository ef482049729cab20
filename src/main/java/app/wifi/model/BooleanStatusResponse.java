/*
 * Single-boolean response model whose response id is chosen by the caller.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class BooleanStatusResponse extends BaseResponseModel {
    public boolean enabled;

    public BooleanStatusResponse(int apiKey) {
        super(apiKey);
    }
}
