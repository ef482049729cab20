/*
 * Reacts to a push status result; a null list is ignored and the list's contents are never read.
 * Otherwise the current home cards are filtered through CamerasManager again, the widgets are
 * rebuilt, and a notice resource id or null is posted to the view model.
 */
package app.homecards

import android.content.Context
import app.cache.CommonCache
import app.camera2.CamerasManager
import app.homecard.HomeCardDataManager
import app.helper.AppHelper
import app.video.layout.CameraType
import com.caldeto.tc2.R

class PushStatusCallback(
        private val viewModel: HomeCardsViewModel,
        private val context: Context
    ) : Function1<List<*>?, kotlin.Unit> {

    override fun invoke(personaPushCall: List<*>?) {
        personaPushCall?.let {
            HomeCardDataManager.instance.getHomeCards().value?.let {
                CamerasManager.filterHomeCardDevices(it)
            }
            viewModel.loadHomeCards(context)
            // postValue delivers the value on the main thread. The result is null when there is no
            // user info, when pushNotificationStatus is 2, or when there is no current location.
            viewModel.pushNotificationMessage.postValue(
                if (CommonCache.getInstance().userInfo != null &&
                    CommonCache.getInstance().userInfo!!.pushNotificationStatus != 2
                ) {
                    AppHelper.getCurrentLocation()?.let {
                        val cameraList = CamerasManager.camerasLiveData.value
                        // When the geofence status is 2, a skyBell camera selects
                        // msg_push_notifications_are_turned, and otherwise
                        // msg_push_notifications_are is used. In every other case only a skyBell
                        // or xavi camera yields a message, and otherwise the result is null.
                        if (it.locationModuleFlags.geofenceStatusForLocation != null && it.locationModuleFlags.geofenceStatusForLocation == 2) {
                            if (cameraList.isNullOrEmpty()
                                    .not() && cameraList!!.any { it.connectionState == CameraType.skyBell }
                            ) {
                                R.string.msg_push_notifications_are_turned

                            } else {
                                R.string.msg_push_notifications_are
                            }
                        } else {
                            if (!cameraList.isNullOrEmpty()) {
                                cameraList.any {
                                    it.connectionState == CameraType.skyBell ||
                                            it.connectionState == CameraType.xavi
                                }.takeIf { it }?.let {
                                    R.string.msg_push_notifications_are_turned_skybell
                                }
                            } else null
                        }
                    }
                } else {
                    null
                }
            )
        }
    }
}
