/*
 * Pairs each supported camera with whether it is selected for the home card. Selected ids come
 * from the widget data when it carries them, otherwise from the camera manager's home device ids.
 * The camera list is then narrowed to four partner types, and each camera left is looked up by its
 * home-card identifier in that id array.
 */
package app.homecards

import app.video.layout.CameraType
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.home.data.model.WidgetData
import com.caldeto.tc2.video.model.camera.ICamera
import app.camera2.CamerasManager

class CameraSelectionMapper(
    private val viewModel: WidgetListViewModel,
    private val widgetData: WidgetData?
) : Function1<List<ICamera>?, ArrayList<Pair<ICamera, Boolean>>?> {

    override operator fun invoke(cameras: List<ICamera>?): ArrayList<Pair<ICamera, Boolean>>? {
        var selectedCameraIds: LongArray? = null

        if (widgetData != null) {
            selectedCameraIds = widgetData.selectedCameraIds
        }

        // The fallback runs when the widget data is absent or has no selected ids; if both sources
        // are null, every camera ends up unselected.
        if (selectedCameraIds == null) {
            val homeCardIds = CamerasManager.homeDeviceIds
            if (homeCardIds != null) {
                selectedCameraIds = homeCardIds.toLongArray()
            }
        }

        // A null camera list returns null, unlike the empty list returned when no camera passes
        // the partner filter.
        if (cameras == null) {
            return null
        }

        val filtered = cameras.filter { camera ->
            val partner = camera.camera.partner
            partner == CameraType.ediMax ||
                    partner == CameraType.skyBell ||
                    partner == CameraType.xavi ||
                    partner == CameraType.skybell_gen5
        }

        val list = ArrayList<Pair<ICamera, Boolean>>(filtered.size)

        for (camera in filtered) {
            var selected = false

            if (selectedCameraIds != null) {
                val id = HomeCardWidgetUtils.getCameraIdentifier(camera)
                // This is a linear search: id 42 in [7, 42] stops at idx 1 and is selected, while
                // a miss resets idx to -1 and leaves it unselected.
                var idx = 0
                var found = false
                while (idx < selectedCameraIds.size) {
                    if (id == selectedCameraIds[idx]) {
                        found = true
                        break
                    }
                    idx++
                }
                if (!found) {
                    idx = -1
                }
                selected = idx >= 0
            }

            list.add(Pair(camera, selected))
        }

        return list
    }
}
