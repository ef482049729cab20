/*
 * Response model whose message id is whatever the caller passes, handed straight to
 * BaseResponseModel.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class AckResponse extends BaseResponseModel {
    public AckResponse(int messageId) {
        super(messageId);
    }
}
