/*
 * Runs as a JobIntentService work item that gets a messaging token task and attaches a
 * TokenResultListener, bound to this service, to its result. The task comes from the messaging
 * instance's InstanceIdProvider when one is set. Otherwise a TokenFetchRunnable is queued on the
 * messaging executor and completes a TaskCompletionSource, whose task is used instead. Any
 * exception thrown during this setup is logged and swallowed, so the work item ends normally.
 */
package com.caldeto.tc2.network.gcm;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import logging.AppLog;

import com.google.firebase.messaging.FirebaseMessaging;

import firebase.FirebaseApp;

import instanceid.InstanceIdProvider;

import tasks.Task;
import tasks.TaskCompletionSource;

import listeners.TokenResultListener;

import runnables.TokenFetchRunnable;

public class TCGcmRegistrationIntentService extends JobIntentService {

    private static final String TAG = TCGcmRegistrationIntentService.class.getSimpleName();

    public static final int JOB_ID = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        AppLog.d(TAG, "onHandleWork");

        try {
            FirebaseMessaging firebaseMessaging;
            // The shared messaging instance is looked up while holding the FirebaseMessaging class
            // lock.
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            InstanceIdProvider instanceIdProvider = firebaseMessaging.instanceIdProvider;
            Task tokenTask;
            if (instanceIdProvider != null) {
                tokenTask = instanceIdProvider.getTokenTask();
            } else {
                // no instance id provider, so the token is fetched on the messaging executor
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                firebaseMessaging.executor.execute(new TokenFetchRunnable(firebaseMessaging, taskCompletionSource, 6));
                tokenTask = taskCompletionSource.task;
            }
            tokenTask.addListener(new TokenResultListener(this, 9));
        } catch (Exception e) {
            AppLog.e(TAG, "Failed to complete token refresh", e);
        }
    }
}
