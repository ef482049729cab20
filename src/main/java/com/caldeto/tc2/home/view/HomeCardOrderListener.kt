/*
 * Handles one home-screen click according to actionType, fixed at construction. Action 0 asks the
 * enclosing MainFragment to switch tabs, marks dispatch cancelled and hides the dispatch banner.
 * Action 1 dismisses the fragment's alert dialog. Any other value ends rearrange mode: the
 * fragment's current widget list becomes an ordered HomeCardDevice list, the new order is pushed
 * into HomeCardDataManager's home cards, and a SiteInfoRequest is sent with the same data manager
 * as its callback target. The listener reads and writes HomeFragment's fields directly, so the
 * views, dialog and adapter it touches must exist before it is clicked.
 */
package com.caldeto.tc2.home.view

import android.view.View
import app.camera2.AutomationDeviceType
import app.homecard.DeviceType
import app.homecard.HomeCardDataManager
import app.homecards.HomeCardsViewModel
import app.subscription.RequestManager
import app.panel2.PanelStatusManager
import app.request3.SiteInfoRequest
import analytics.AppHelper
import com.caldeto.tc2.automation.common.view.model.AutomationDeviceWidgetModel
import com.caldeto.tc2.core.data.model.CameraWidgetModel
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.MainFragment
import com.caldeto.tc2.core.view.RootFragment
import com.caldeto.tc2.home.data.model.response.HomeCardDevice
import com.caldeto.tc2.home.data.model.response.HomeCardOrderInfo
import com.caldeto.tc2.scenes.data.model.SceneWidgetModel
import com.caldeto.tc2.video.model.camera.DoorBell

class HomeCardOrderListener(@JvmField val homeFragment: HomeFragment, @JvmField val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // The home fragment must sit inside a RootFragment, or this cast throws. The tab
                // switch runs only when that RootFragment's own parent is a MainFragment.
                val fragment = (homeFragment.parentFragment as RootFragment).parentFragment
                if (fragment != null && fragment is MainFragment) {
                    fragment.selectTabDelayed(23)
                }
                // The flag is set on the PanelStatusManager singleton, so it outlives this
                // fragment and its banner.
                PanelStatusManager.getInstance().dispatchCancelled = true
                BaseFragment.setViewVisibility(homeFragment.dispatchEventsBanner, View.GONE)
            }

            1 -> {
                homeFragment.alertDialog!!.dismiss()
            }

            else -> {
                // The fragment's rearrange state is cleared first. The adapter is switched back
                // only at the end, after the new order has been built.
                homeFragment.rearrangeLayout!!.visibility = View.GONE
                homeFragment.isRearranging = false
                // The cast assumes every entry is a BaseWidgetModel. Each entry is dereferenced
                // with !! below, so a null entry throws.
                val widgetModelList = homeFragment.widgetList as List<com.caldeto.tc2.core.data.model.BaseWidgetModel?>
                val dataManager = HomeCardDataManager.instance
                val request = SiteInfoRequest()
                val homeCardOrderInfo = HomeCardOrderInfo()
                val cardDeviceList = ArrayList<HomeCardDevice>()
                // When a location card exists, it always comes first, ahead of every widget card,
                // whatever the widgets' sortOrder values are.
                val deviceLocation: HomeCardDevice? = HomeCardsViewModel.createLocationCard()
                if (null != deviceLocation) cardDeviceList.add(deviceLocation)
                val deviceList = ArrayList<HomeCardDevice>()

                // Each widget gives exactly one card carrying its sortOrder. The type ids are 7
                // for a doorbell camera, 9 for other cameras, 3 for automation devices, 13 for
                // scenes, 14 for weather and 15 for events. Unused ids go to setSingleItem as -1L.
                // A model matching none of these branches is still added, with only its order id
                // set.
                for (model in widgetModelList) {
                    val card = HomeCardDevice()
                    card.itemOrderId = model!!.sortOrder
                    if (model is CameraWidgetModel) {
                        card.itemTypeId = if (model.cameraData is DoorBell) 7 else 9
                        card.setSingleItem(model.deviceId, -1L, -1L)

                    } else if (model is AutomationDeviceWidgetModel) {
                        card.itemTypeId = 3

                        val automationDevice = model.device
                        // Automation cards carry the device id, the separate automation id used
                        // for card ordering, and the device type converted to a Long.
                        card.setSingleItem(automationDevice.mDeviceID,
                                automationDevice.automationDeviceIdForHomeCardOrder,
                                AutomationDeviceType.AutomationDeviceTypeCompanion.fromDevice(automationDevice).toLong())

                    } else if (model is SceneWidgetModel) {
                        card.itemTypeId = 13
                        card.setSingleItem(model.deviceId, model.sceneId, -1L)

                    } else if (model.type === DeviceType.WEATHER) {
                        card.itemTypeId = 14
                        card.setSingleItem(-1L, -1L, -1L)

                    } else if (model.type === DeviceType.EVENTS) {
                        card.itemTypeId = 15
                        card.setSingleItem(-1L, -1L, -1L)

                    }
                    deviceList.add(card)
                }

                cardDeviceList.addAll(deviceList)
                homeCardOrderInfo.setItemOrderInfo(cardDeviceList)
                request.siteInfo = homeCardOrderInfo

                // The order just stored on the request is read back and posted to the data
                // manager's home cards before the request is sent.
                val info = request.siteInfo
                if (null != info) {
                    val cards = info.itemOrderInfo
                    if (null != cards) dataManager.getHomeCards().setValue(cards)
                }
                // The data manager is passed as both callback arguments of makeRequest.
                RequestManager.makeRequest(request, dataManager, dataManager)
                homeFragment.widgetAdapter!!.setRearrangeMode(false, null)
                AppHelper.trackEvent(AppContextHolder.INSTANCE.context, " HomeCard - Order Change ")
            }
        }
    }
}
