/*
 * Backs the detection-areas settings screen by turning the zones of
 * CamerasManager.lastConfiguration into a header row, one row per zone and, when any zone exists,
 * a snapshot row, published through settingsItems. load builds the list at once and then asks for
 * a thumbnail with a SnapshotCallback, which stores the image bytes back here and calls
 * buildAreaItems again. The view reads the scaled zone rectangles, the bytes, areaIndex and span
 * through getExtra.
 */
package app.settings

import android.util.SparseArray
import app.camera2.CamerasManager
import app.unicorn.util.CameraUtils
import app.video.layout.WidgetSize
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.AppContextHolder
import java.util.Locale
import zones.MotionSensitivityZone

class DetectionAreasViewModel : BaseSettingsViewModel() {

    /**
     * Replaced only when the configuration has zones; otherwise the rectangles from the previous
     * build stay.
     */
    var areas: SparseArray<MotionSensitivityZone>? = SparseArray<MotionSensitivityZone>()
    var snapshotBytes = byteArrayOf()
    var loading = false
    var areaIndex = 0
    var span = 0

    init {
        titleRes = R.string.detection_areas
        // Runs in the constructor after titleRes is set, so the list exists as soon as the view
        // model does.
        load()
    }

    override fun getExtra(tag: Int): Any? {
        return when (tag) {
            101 -> areas
            102 -> snapshotBytes
            103 -> areaIndex
            104 -> span
            else -> null
        }
    }

    /**
     * Count of built zone rectangles, or 0 when areas is null.
     */
    override fun getSelectedValue(): Int = areas?.size() ?: 0

    override fun getIndexFor(value: Int): Int = -2

    override fun load() {
        buildAreaItems()
        result.value = null
        // With no configuration no thumbnail is requested, and the snapshot row keeps its current
        // bytes.
        CamerasManager.lastConfiguration?.let {
            CamerasManager.refreshThumbnail(
                it.lastSeenTime,
                SnapshotCallback(this),
                null,
                false
            )
        }
    }

    override fun select(index: Int, value: Int) {}

    fun buildAreaItems() {
        val widgetSize = with(CamerasManager.lastConfiguration) {
            when (this?.video?.getFov()) {
                "large" -> WidgetSize.LARGE
                "wide" -> WidgetSize.WIDE
                else -> WidgetSize.DEFAULT
            }
        }
        // span must be set first, because the width scale below is derived from span and not from
        // areaIndex.
        span = CameraUtils.CameraHelper.scaleX(areaIndex, widgetSize)
        CamerasManager.lastConfiguration?.zones?.let {
            areas = CameraUtils.CameraHelper.buildZoneRects(
                it,
                (CameraUtils.CameraHelper.getHeightScale(areaIndex, widgetSize)),
                (CameraUtils.CameraHelper.getWidthScale(span, widgetSize))
            )
        }

        // Build Items
        val items = ArrayList<SettingsItem>()
        items.add(
            SettingsItem(
                1,
                R.string.detection_areas,
                "",
                false,
                -1
            )
        )
        // Each zone row carries its list index, and its state label is upper-cased with
        // Locale.ROOT so no locale-specific case rules apply.
        CamerasManager.lastConfiguration?.zones?.forEachIndexed { index, zone ->
            items.add(
                SettingsItem(
                    0,
                    1023,
                    index,
                    zone.name,
                    AppContextHolder.INSTANCE.application.getString(if (zone.isEnabled) R.string.enabled else R.string.disabled)
                        .uppercase(
                            Locale.ROOT
                        ),
                    true
                )
            )
        }
        // An empty or missing zone list leaves only the header, with no divider or snapshot row.
        if (CamerasManager.lastConfiguration?.zones?.isNotEmpty() == true) {
            items.add(SettingsItem())
            items.add(SettingsItem(false, snapshotBytes, loading, areaIndex, span))
        }
        settingsItems.value = items
    }

    override fun hasSaveAction(): Boolean = true

    companion object {
        @JvmField
        val TAG: String? = DetectionAreasViewModel::class.simpleName
    }
}
