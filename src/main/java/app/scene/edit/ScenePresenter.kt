/*
 * Passes save results to an attached EventCallback and has a static helper that turns scene device
 * selections into a text summary with one line per device. attachView stores the callback and
 * takes the context from its fragment. onPlaybackChanged needs that context for its fallback
 * messages, so attachView must run first. Every listener callback except onPlaybackChanged is
 * empty, and detachView is empty too, so the view and context stay set. describeDeviceSelections
 * does not use the presenter's state: it takes its own context and reads the current location's
 * temperature units.
 */
package app.scene.edit

import android.content.Context
import app.callback.EventCallback
import app.camera.events.CameraEventListener
import app.helper.AppHelper
import app.scene.ScenesManager
import com.caldeto.tc2.R
import com.caldeto.tc2.scenes.data.model.SceneConstants.DeviceType
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem
import presenter.Presenter
import stringutils.StringUtils
import trigger.selection.SceneRowItem
import util.ViewFinder

class ScenePresenter : Presenter, CameraEventListener {
    val model = ScenesManager

    var view: EventCallback? = null
    var context: Context? = null

    override fun attachView(view: Any?) {
        // A non-null view that is not an EventCallback throws on this cast. A null view sets both
        // view and context to null.
        this.view = view as EventCallback?
        context = this.view?.fragment?.context
    }

    override fun detachView() {
    }

    override fun onCamerasLoaded(list: MutableList<SceneRowItem>) {
    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    override fun onRefresh() {
    }

    override fun onPlaybackChanged(message: String?, success: Boolean) {
        if (success) {
            // A non-null message always wins. Only a null message falls back to the localized
            // string, and that fallback needs the context set by attachView.
            view?.onEvent(message ?: context!!.getString(R.string.scene_saved_successfully))
        } else {
            view?.onAlert(message ?: context!!.getString(R.string.msg_failed_to_save))
        }
    }

    override fun onCameraUpdated(error: String?, cameraId: String?, hasError: Boolean) {
    }

    override fun onSnoozeChanged(error: String?, hasError: Boolean) {
    }

    override fun onCleared() {
    }

    companion object {
        // One line per device with its selected state, level or setpoints
        @JvmStatic
        fun describeDeviceSelections(context: Context, items: List<SceneDeviceSelectionItem>): String {
            // Each item appends exactly one line ending in "\n". The result therefore ends with a
            // newline, and an empty list returns "".
            val sb = StringBuilder()
            for (item in items) {
                // Units are read again for each item and default to 0 when there is no current
                // location or no module flags.
                val units = AppHelper.getCurrentLocation()?.locationModuleFlags?.temperatureUnits ?: 0
                // Starting at "" means an item of an unlisted kind, or one whose branch sets no
                // label, still adds an empty line.
                var label: String? = ""
                // Security lines hold only the choice text picked by minValue, with no device
                // label prefix. If minValue or choices is null, the line stays empty.
                if (item.kind == DeviceType.Security.value) {
                    val statusIndex = item.minValue
                    if (statusIndex != null) {
                        val choices = item.choices
                        if (choices != null) {
                            label = choices.get(statusIndex)
                        }
                    }
                } else if (item.kind == DeviceType.WiFiThermostat.value || item.kind == DeviceType.ZWaveThermostat.value) {
                    val labelBuilder = StringBuilder()
                    labelBuilder.append(item.label)
                    labelBuilder.append(": ")
                    val rangeId = item.rangeId
                    // If rangeId or options is missing, the line is just the "label: " prefix, set
                    // further down.
                    if (rangeId != null && item.options != null) {
                        val level: String?
                        var temp: String? = null
                        // For rangeId 2 or 6 the level is lowLimit, 3 uses highLimit, 1 uses both,
                        // 4 uses groupId, 5 uses sourceId and 0 has no level. Any other rangeId
                        // gives a null level.
                        if (rangeId == 2 || rangeId == 6) {
                            temp = item.lowLimit?.let { AppHelper.formatTemperature(it.toInt(), units) }
                            level = temp ?: ""
                        } else if (rangeId == 3) {
                            temp = item.highLimit?.let { AppHelper.formatTemperature(it.toInt(), units) }
                            level = temp ?: ""
                        } else if (rangeId == 1) {
                            val lowLimit = item.lowLimit
                            // Both limits must be present, otherwise the level is empty. With
                            // limits A and B the level is the two formatted temperatures joined by
                            // a comma, with no space.
                            level = if (lowLimit != null && item.highLimit != null) StringUtils.concat(
                                AppHelper.formatTemperature(lowLimit.toInt(), units), ",",
                                AppHelper.formatTemperature(item.highLimit!!.toInt(), units)
                            ) else
                                ""
                        } else if (rangeId == 4) {
                            temp = item.groupId?.let { AppHelper.formatTemperature(it.toInt(), units) }
                            level = temp ?: ""
                        } else if (rangeId == 5) {
                            temp = item.sourceId?.let { AppHelper.formatTemperature(it.toInt(), units) }
                            level = temp ?: ""
                        } else if (rangeId == 0) {
                            level = ""
                        } else {
                            // A null level marks an unlisted rangeId, which leaves the whole line
                            // empty below.
                            level = null
                        }

                        // Without a known mode name or level the whole line stays empty
                        val thermostatInfo = item.options!!.get(rangeId)
                        if (thermostatInfo != null && thermostatInfo.isNotEmpty() && level != null) {
                            val modeText = StringBuilder(thermostatInfo)
                            // An empty level leaves just the mode name with no separator. For
                            // example, label X, mode M and level L give "X: M - L", while an empty
                            // level gives "X: M".
                            if (level.length > 0) {
                                modeText.append(" - ").append(level)
                            }
                            labelBuilder.append(modeText)
                            label = labelBuilder.toString()
                        }
                    } else {
                        label = labelBuilder.toString()
                    }
                } else if (item.kind == DeviceType.Shade.value
                    || item.kind == DeviceType.SirenStrobe.value
                    || item.kind == DeviceType.Dimmer.value
                ) {
                    // Shade, siren/strobe and dimmer lines add level text for maxValue after
                    // "label: ". Only Shade passes true for isBlind. A null maxValue leaves just
                    // "label: ".
                    val labelBuilder = StringBuilder()
                    labelBuilder.append(item.label)
                    labelBuilder.append(": ")
                    val maxValue = item.maxValue
                    if (maxValue != null) {
                        val isBlind = item.kind == DeviceType.Shade.value
                        labelBuilder.append(ViewFinder.getLevelText(maxValue, context, isBlind))
                    }
                    label = labelBuilder.toString()
                } else if (item.kind == DeviceType.Lock.value
                    || item.kind == DeviceType.Light.value
                    || item.kind == DeviceType.GarageDoor.value
                    || item.kind == DeviceType.WaterValve.value
                    || item.kind == DeviceType.Sprinkler.value
                    || item.kind == DeviceType.Outlet.value
                    || item.kind == DeviceType.PoolFilter.value
                    || item.kind == DeviceType.Fan.value
                    || item.kind == DeviceType.Fog.value
                ) {
                    // These on/off style devices append the choice picked by minValue after
                    // "label: ". A missing index or choice list leaves just the prefix.
                    val labelBuilder = StringBuilder()
                    labelBuilder.append(item.label)
                    labelBuilder.append(": ")
                    val choiceIndex = item.minValue
                    if (choiceIndex != null) {
                        val choices = item.choices
                        if (choices != null) {
                            labelBuilder.append(choices.get(choiceIndex))
                        }
                    }
                    label = labelBuilder.toString()
                }

                // The line is appended even when the label is empty, so line positions always
                // match the item order.
                sb.append(label).append("\n")
            }

            return sb.toString()
        }
    }

}
