package com.caldeto.tc2.automation.common.view

/**
 * A screen listing partner locks that can renew a lock's expired partner authorization.
 */
interface TC2Fragment {
    /** Starts the partner sign-in again for the lock shown by [view]. */
    fun postAuthCall(view: AlteTecView)
}
