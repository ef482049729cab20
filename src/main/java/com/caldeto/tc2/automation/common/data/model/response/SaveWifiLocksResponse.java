package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Tells that the partner lock selection was saved.
 */
public class SaveWifiLocksResponse extends BaseResponseModel {
    public SaveWifiLocksResponse() {
        super(1031);
    }
}
