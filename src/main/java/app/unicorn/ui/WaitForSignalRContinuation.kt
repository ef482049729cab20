/*
 * Passes retryCount to the status fetch on the fragment's presenter; when the fragment has no
 * presenter, nothing happens.
 */
package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment

suspend fun waitForSignalRContinuation(fragment: UnicornSummaryFragment, retryCount: Int) {
    val presenter = fragment.presenter
    if (presenter != null) {
        presenter.fetchStatusApiCall(retryCount)
    }
}
