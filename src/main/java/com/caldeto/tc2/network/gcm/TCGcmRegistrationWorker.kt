/*
 * Runs as a WorkManager job that asks Firebase for a messaging token once Play services are
 * available. A factory builds the request, which WorkManager holds until the device has a network
 * connection. The worker starts the token request and does not wait for the result.
 */
package com.caldeto.tc2.network.gcm

import android.content.Context
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

class TCGcmRegistrationWorker(context: Context, workerParameters: WorkerParameters)
    : Worker(context, workerParameters) {
    /**
     * Runs on WorkManager's background thread, one attempt for each enqueued request.
     */
    override fun doWork(): ListenableWorker.Result {
        val appContext = applicationContext
        try {
            // The messaging token is only requested when the services check reports success (0)
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    appContext, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
                ) == 0) {
                // The token task runs asynchronously, and both listeners are empty, so the fetched
                // token is not stored or used here.
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { }
                    .addOnFailureListener { }
            }
        } catch (e: Exception) {

        }
        // Success is returned on every path, including when the check or token request throws, so
        // WorkManager does not retry this work.
        return ListenableWorker.Result.success()
    }

    /**
     * Callers must enqueue the returned request themselves, since building it does not schedule
     * anything.
     */
    object ConnectedWorkRequestFactory {
        fun buildNetworkConstrainedRequest(): OneTimeWorkRequest {
            val gcmRegistrationConstraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            return OneTimeWorkRequest.Builder(TCGcmRegistrationWorker::class.java)
                .setConstraints(gcmRegistrationConstraints)
                .build()
        }
    }
}
