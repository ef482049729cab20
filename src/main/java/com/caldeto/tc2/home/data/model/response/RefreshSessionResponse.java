package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Result of a session refresh. Type 2 answers the refresh-session request (102), any other type
 * the token refresh (128).
 */
public final class RefreshSessionResponse extends BaseResponseModel {
    public RefreshSessionResponse(int type) {
        super(type == 2 ? 102 : 128);
    }
}
