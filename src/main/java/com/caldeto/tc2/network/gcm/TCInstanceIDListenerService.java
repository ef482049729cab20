/*
 * When Firebase reports a refreshed instance ID token, this logs the event and starts the
 * registration intent service. No token is read or passed along here.
 */
package com.caldeto.tc2.network.gcm;

import android.content.Intent;

import com.caldeto.tc2.common.utils.Logger;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Listener service for instance ID changes
 */
public class TCInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = TCInstanceIDListenerService.class.getSimpleName();


    @Override
    public void onTokenRefresh() {
        Logger.d(TAG, "onTokenRefresh");

        Intent intent = new Intent(this, TCGcmRegistrationIntentService.class);
        startService(intent);
    }
}
