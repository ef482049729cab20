package app.settings

import androidx.lifecycle.Observer
import app.panel2.PanelStatusManager
import com.caldeto.tc2.home.data.model.response.ServiceStatusResponse

class ResponseObserver(val owner: SettingsViewModelBase,
                       val onSuccess: (response: ServiceStatusResponse) -> Unit,
                       val onError: () -> Unit): Observer<ServiceStatusResponse> {

    /**
     * Called when the data is changed.
     *
     * @param t The new data
     */
    override fun onChanged(t: ServiceStatusResponse) {
        // We have the data, we can remove the observer
        PanelStatusManager.getInstance().bypassLiveData.removeObserver(owner.pendingObserver!!)
        owner.pendingObserver = null
        // A null response throws here instead of reaching onSuccess.
        onSuccess.invoke(t)
    }
}
