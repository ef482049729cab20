/*
 * Draws one lock row whose look depends on two flags: whether the device status id passes
 * ViewFinder.isOnline, and whether the selected location is marked authenticated in CommonCache's
 * pending states. bindDevice picks the device, styles the switch, stores the parent and context,
 * then calls updateDeviceView. updateDeviceView finds the extra views and refreshes the
 * authentication flag before the superclass update runs. updateStatusViews then turns the online
 * and authenticated flags into visibility, colours and the logo. Tapping the token-expired area
 * hands this view to the parent fragment's postAuthCall.
 */
package com.caldeto.tc2.automation.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.automation.AutomationManager
import app.cache.CommonCache
import app.helper.AppHelper
import compat.ResourceHelper
import util.ViewFinder
import app.ui.base.BaseView
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock

class AlteTecView : LockView {
    private var logoImage: ImageView? = null
    private var offlineImage: ImageView? = null
    private var tokenExpiredLayout: ConstraintLayout? = null

    /**
     * Authentication state of the August lock
     * for the selected location
     */
    private var authenticated: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrib: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrib,
        defStyleAttr
    )

    constructor(context: Context, attrib: AttributeSet) : super(context, attrib)

    /**
     * The three views are looked up again on each update and may be null if the layout lacks them,
     * which is why every later use goes through a safe call.
     */
    override fun updateDeviceView() {
        logoImage = findViewById(R.id.august_logo)
        offlineImage = findViewById(R.id.august_offline_image)
        tokenExpiredLayout = findViewById(R.id.august_token_expired_layout)
        // If pendingStates is null, the previous authenticated value is kept. If the map has no
        // entry for the selected location id, the value becomes false.
        if (CommonCache.getInstance().pendingStates != null)
            authenticated =
                CommonCache.getInstance().pendingStates?.get(AppHelper.getSelectedLocationId2())
                    ?: false
        super.updateDeviceView()
    }

    /**
     * Online and authenticated shows the state layout, a dark name and the normal logo. Offline
     * but authenticated adds the offline image and the red offline message. Not authenticated
     * shows the token-expired layout and the red authentication message, whether online or not.
     */
    override fun updateStatusViews(resourceId: Int?, automationLock: AutomationLock) {
        mContext?.let { activityContext ->
            val matchingImageId: Boolean =
                ViewFinder.isOnline(resourceId!!)
            customSwitch.isClickable = matchingImageId

            deviceStatusAlt.visibility = View.VISIBLE
            // The authentication message is checked first, so an offline and unauthenticated lock
            // shows only that message. -1 means no message: the text is left as it was and only
            // its colour is reset.
            val statusStringId = when {
                !authenticated -> R.string.msg_oh_no_authentication
                !matchingImageId -> R.string.msg_oops_looks_like
                else -> -1
            }
            if (statusStringId != -1) {
                deviceStatusAlt.text = activityContext.getString(statusStringId)
                deviceStatusAlt.setTextColor(activityContext.resources.getColor(R.color.inner_red))
            } else
                deviceStatusAlt.setTextColor(activityContext.resources.getColor(R.color.black_54_opacity))

            // The root layout and the switch depend only on the online flag, so an unauthenticated
            // lock that is online still accepts taps.
            this.mRootLayout.isEnabled = matchingImageId

            this.deviceStateLayout.visibility =
                if (matchingImageId && authenticated) View.VISIBLE else View.GONE

            val nameColor =
                if (matchingImageId && authenticated) R.color.black_87_opacity else R.color.disabled_grey
            deviceName.setTextColor(
                ResourceHelper.ColorResolver.getColor(
                    activityContext,
                    nameColor
                )
            )

            val logoResId =
                if (matchingImageId && authenticated) R.drawable.ic_august_logo else R.drawable.ic_august_logo_offline
            logoImage?.setImageDrawable(
                ResourceHelper.DrawableLoader.load(
                    activityContext,
                    logoResId
                )
            )
            offlineImage?.visibility =
                if (!matchingImageId && authenticated) View.VISIBLE else View.GONE
            tokenExpiredLayout?.visibility = if (authenticated) View.GONE else View.VISIBLE


        }
    }

    override fun bindDevice(
        automationDevice: AutomationDevice,
        parentView: BaseView?,
        fromHomeCard: Boolean
    ) {
        // A copy held by AutomationManager under the same id is preferred over the passed object,
        // which is used only when no match is found.
        val foundDevice = AutomationManager.findDeviceById(automationDevice.mAutomationDeviceID)
        if (foundDevice != null) {
            this.automationDevice = foundDevice
        } else {
            this.automationDevice = automationDevice
        }

        setUpCustomSwitch(context)
        baseParentView = parentView
        mContext = context

        updateDeviceView()
    }



    override fun setFullWidthLayoutParams() {
        val layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        this.layoutParams = layoutParams
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.automation_august_lock_item
    }

    override fun setUpCustomSwitch(context: Context) {
        customSwitch.thumbDrawable = ResourceHelper.DrawableLoader.load(
            context,
            R.drawable.august_lock_thumb
        )
        customSwitch.trackDrawable = ResourceHelper.DrawableLoader.load(
            context,
            R.drawable.normal_switch_tracker_drawable_selector
        )
    }

    /**
     * The listener is attached only if updateDeviceView has already found the token-expired
     * layout.
     */
    override fun setClickListeners() {
        super.setClickListeners()
        tokenExpiredLayout?.setOnClickListener { tokenExpiredClick() }
    }

    /**
     * baseParentView must be a TC2Fragment; any other value, including null, makes the cast throw.
     */
    private fun tokenExpiredClick() {
        (baseParentView as TC2Fragment).postAuthCall(this)
    }

    companion object {
        @JvmField
        val NONE = 0
    }

}
