/*
 * Shows the VAV setup landing screen inside a DIY flow activity. After inflating its layout, it
 * sets the toolbar title and bottom bar colour and sends the yes choice to the sensor list page.
 * Back navigation goes to partition selection on multi-partition devices, and to setup success
 * otherwise.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldeto.tc2.R
import app.ui.BaseDiyFragment
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity

class VavLandingPageFragment : BaseDiyFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.vav_landing_page, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    (activity as? DIYBaseActivity)?.setToolbarTitle(this.getString(R.string.setup))
    // The yes option opens the VAV sensor list; the no option is the next button,
    // labelled by getNextButtonTextRes.
    view.findViewById<TCTextView>(R.id.yes_choose_sensor_text_view)
      .setOnClickListener { navigateTo("VAV_SENSOR_LIST_PAGE") }
    (activity as DIYBaseActivity).setBottomBarColor(R.color.white)
  }

  override fun goBack() {
    // The check runs on each back press, so the destination follows the device's partition mode at
    // that moment.
    if (DeviceUtils.isMultiPartition()) {
      navigateTo("SELECT_PARTITION_SCREEN")
    } else {
      navigateTo("SETUP_SUCCESS")
    }
  }

  override fun getNextButtonTextRes(): Int {
    return R.string.no_finish_installation
  }

  companion object {
    const val DEFAULT_INDEX: Int = 0
  }
}
