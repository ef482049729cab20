/*
 * Shows the device list layout as a DIY setup step. When started, it clears the toolbar title if
 * its host is a DIYBaseActivity and reports 8 as its help resource. onNext always navigates to
 * ADD_DEVICE.
 */
package app.peltador.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseDiyFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity

class FtuiDeviceListFragment : BaseDiyFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ftuidevice_list, container, false)

    override fun onStart() {
        super.onStart()
        // Any other host activity keeps its current title.
        if (activity is DIYBaseActivity) (activity as DIYBaseActivity).setToolbarTitle("")
    }

    override fun getHelpRes(): Int = 8

    /**
     * Back (onNext) always returns to ADD_DEVICE.
     */
    override fun onNext() = navigateTo("ADD_DEVICE")
}
