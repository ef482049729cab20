/*
 * Draws a thermostat card. When the device is online, the card lists one ThermostatRowView per
 * zone; when it is offline, the zones are hidden and a red offline header is shown. bindDevice
 * records the home-card flag, picks the device, restyles the card through updateDeviceView, then
 * fills zonesContainer from the CarrierThermostat's automationThermostats. The zonesLoaded flag
 * makes that fill happen once per view instance, so later binds restyle the header but keep the
 * first rows. The lateinit views are assigned only in updateDeviceView, which must run before they
 * are read.
 */
package com.caldeto.tc2.automation.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.automation.AutomationManager
import compat.ResourceHelper
import util.ViewFinder
import app.ui.base.BaseView
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat
import com.caldeto.tc2.customviews.TCTextView

class CarrierThermostatView : AutomationDeviceBaseView {

    private lateinit var deviceOfflineRootLayout: LinearLayout
    private lateinit var deviceStateContainer: RelativeLayout
    private lateinit var deviceOfflineName: TCTextView
    private lateinit var handlerImg: ImageView
    private lateinit var nameLayout: RelativeLayout

    private var zonesContainer: ViewGroup? = null
    /**
     * Becomes true after the first bind even when no rows were added, so the zone list is never
     * rebuilt for this view.
     */
    private var zonesLoaded = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrib: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrib,
        defStyleAttr
    )

    constructor(context: Context, attrib: AttributeSet) : super(context, attrib)


    override fun updateDeviceView() {
        zonesContainer = findViewById(R.id.container_zones)
        val name = findViewById<TCTextView>(R.id.carrier_device_name_text_view)
        deviceName = name
        deviceName.text = automationDevice?.mAutomationDeviceName

        deviceOfflineRootLayout = findViewById(R.id.automation_header)

        deviceStateContainer = findViewById(R.id.device_state_container)

        deviceOfflineName = findViewById(R.id.automation_device_name_text_view)
        handlerImg = findViewById(R.id.handlerImg)
        nameLayout = findViewById(R.id.device_name_layout)
        // The switch container is hidden in both the online and the offline state.
        this@CarrierThermostatView.mSwitchContainerLayout.visibility = View.GONE

        // When the device or its status id is missing, 1 is passed to isOnline instead.
        if (ViewFinder.isOnline(
                automationDevice?.mAutomationDeviceStatusID
                    ?: 1
            )
        ) {

            zonesContainer?.visibility = View.VISIBLE
            deviceOfflineRootLayout.visibility = View.GONE

            deviceName.visibility = View.VISIBLE
            deviceName.setTextColor(
                ResourceHelper.ColorResolver.getColor(
                    context,
                    R.color.black_87_opacity
                )
            )

            mRootLayout.background = ResourceHelper.DrawableLoader.load(
                context,
                R.drawable.selector_white_enabled_automation_state
            )


            deviceOfflineRootLayout.background = ResourceHelper.DrawableLoader.load(
                context,
                R.drawable.selector_white_enabled_automation_state
            )
            (handlerImg.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Reassigning layoutParams applies the changed bottomToBottom. It is cleared to -1 here and
                // tied to mRootLayout's id in the offline branch.
                bottomToBottom = -1
                handlerImg.layoutParams = this
            }


        } else {
            zonesContainer?.visibility = View.GONE
            deviceStateContainer.visibility = View.VISIBLE
            statusUnknownLayout.visibility = View.VISIBLE
            // The offline header, state container and unknown-status layout become visible. The
            // zone list is hidden, so the card shows only the device name and the offline text.
            deviceOfflineRootLayout.visibility = View.VISIBLE


            nameLayout.setBackgroundColor(
                ResourceHelper.ColorResolver.getColor(
                    context,
                    R.color.automation_offline_bg
                )
            )
            nameLayout.background = ResourceHelper.DrawableLoader.load(
                context,
                R.drawable.automation_unknown_state_disabled_with_rounded_corner
            )

            deviceName.setTextColor(
                ResourceHelper.ColorResolver.getColor(
                    context,
                    R.color.inner_red
                )
            )
            deviceOfflineName.text = automationDevice?.mAutomationDeviceName

            deviceOfflineName.setTextColor(
                ResourceHelper.ColorResolver.getColor(
                    context,
                    R.color.inner_red
                )
            )

            deviceOfflineRootLayout.background = ResourceHelper.DrawableLoader.load(
                context,
                R.drawable.automation_unknown_state_disabled_with_rounded_corner
            )

            statusUnknownOfflineText.text = context.getString(R.string.device_offline)
            deviceStatusAlt.visibility = View.GONE

            (handlerImg.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Offline, the handle is pinned to the bottom of mRootLayout, since the zone rows
                // that fill the card online are hidden.
                bottomToBottom = mRootLayout.id
                handlerImg.layoutParams = this
            }


        }


    }

    /**
     * The home-card flag is set before anything else and is passed on to every zone row.
     */
    override fun bindDevice(
        automationDevice: AutomationDevice,
        parentView: BaseView?, fromHomeCard: Boolean
    ) {
        this.setFromHomeCard(fromHomeCard)
        val foundDevice = AutomationManager.findDeviceById(automationDevice.mAutomationDeviceID)
        if (foundDevice != null) {
            this.automationDevice = foundDevice
        } else {
            this.automationDevice = automationDevice
        }

        baseParentView = parentView
        mContext = context


        updateDeviceView()

        // Old children are cleared before rows are added. The guard means that path runs only on
        // the first bind.
        if (!zonesLoaded) {
            zonesContainer?.removeAllViews()
            // A device that is not a CarrierThermostat adds no rows but still sets zonesLoaded.
            val carrierThermostat = this.automationDevice as? CarrierThermostat
            carrierThermostat?.let {
                // count starts at the list size and drops after each row. For three zones it is 2,
                // 1 and then 0 after each add, so the first two rows show the divider and the last
                // does not.
                var count = 0
                carrierThermostat.automationThermostats.size.let { size ->
                    count = size
                }
                carrierThermostat.automationThermostats.forEach {
                    // Each zone row is a new view bound with this card's parent view and home-card
                    // flag.
                    val thermostatRow = ThermostatRowView(context)

                    thermostatRow.bindDevice(it, baseParentView, fromHomeCard)
                    val zones = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    zonesContainer?.addView(thermostatRow, zones)
                    count--
                    // Divider below every row except the last one
                    if (count > 0) {
                        thermostatRow.findViewById<View>(R.id.divider).visibility = View.VISIBLE
                    }

                }

            }
            zonesLoaded = true
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.thermostat_carrier_row_item
    }


    /**
     * Left empty on purpose: the card attaches no click listeners and does not call the superclass
     * version.
     */
    override fun setClickListeners() {

    }


}
