package com.caldeto.tc2.core.view;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

/**
 * The request outcomes a screen is told of besides its subscriptions: a finished or failed request,
 * the return to polling, and a sign-out forced by the session.
 */
public interface InputValidator {

    void onRequestCompleted(BaseResponseModel response);

    void onRequestFailed(int apiKey, ApiFailedException error);

    void resumePolling();

    void forceLogout();
}
