/*
 * When invoked, subscribes the fragment to the change-request success and failure events on the IO
 * dispatcher, then saves a FieldOfViewViewModel; other view models are not saved.
 */
package app.unicorn.ui

import app.settings.FieldOfViewViewModel
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class ChangeRequestResultAction(private val fragment: UnicornSettingsCommonFragment) : ()->Unit {
    override fun invoke() {
        EventsBroadcaster.collectEvent("CHANGEREQUESTSUCCESS", DispatcherType.IO, fragment)
        EventsBroadcaster.collectEvent("CHANGEREQUESTFAILURE", DispatcherType.IO, fragment)

        val viewModel = fragment.viewModel
        if (viewModel is FieldOfViewViewModel) {
            viewModel.save()
        }
    }
}
