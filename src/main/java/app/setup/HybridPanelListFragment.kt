/*
 * Adapts the panel discovery list by supplying its texts, a retry dialog when nothing is found,
 * and a next step that ends the BLE setup session before navigating back.
 */
package app.setup

import android.content.Context
import ble.wifisetup.BleWifiSetupPresenter
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.wifisetup.presentation.discovery.PanelListFragment
import com.caldeto.tc2.wifisetup.presentation.discovery.NoDevicesFoundRetryListener

class HybridPanelListFragment : PanelListFragment() {

    private var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Besides returning the searching text, this sets the message line on the base class binding;
     * requireActivity throws if the fragment is detached.
     */
    override fun getSearchingMessage(): String {
        binding?.messageText?.text = context?.getString(R.string.msg_select_security_device_you)
        return requireActivity().getString(R.string.msg_searching_for_panel)
    }

    override fun getConnectingMessage(): String? {
        return context?.getString(R.string.connecting_to_panel)
    }

    override fun showEmptyState() {
        showConfirmationDialog(
            NoDevicesFoundRetryListener(this),
            context?.getString(R.string.msg_device_not_found),
            context?.getString(R.string.msg_make_sure_your_panel),
            context?.getString(R.string.close),
            context?.getString(R.string.retry),
            false
        )
    }

    /**
     * Cancels any running operation, disconnects and clears presenter data in that order, then
     * casts context to DIYBaseActivity, which throws if detached or hosted by another activity.
     */
    override fun onNext() {
        BleWifiSetupPresenter.getInstance()?.cancelOperation()
        BleWifiSetupPresenter.getInstance()?.disconnect()
        BleWifiSetupPresenter.getInstance()?.resetData()
        (context as DIYBaseActivity).navigateBackward(arguments)
    }
}
