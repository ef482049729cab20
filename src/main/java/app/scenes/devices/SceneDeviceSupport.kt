/*
 * Builds the list of device rows offered when choosing a scene's actions, along with small lookup
 * and UI helpers. The companion object inherits SceneDeviceHelpers, so every helper is called as
 * SceneDeviceSupport.name(...) without an instance. getDeviceSelectionItems returns copies of a
 * scene's saved selections when there are any. Otherwise it reads ScenesManager's thermostats,
 * switches and locks to decide which categories exist, then asks ScenesManager for each category's
 * rows. The remaining helpers map numeric ids to titles or drawables, detect a disarm sub-action,
 * filter garage-door switches and show a confirmation dialog.
 */
package app.scenes.devices

import android.content.Context
import app.helper.AppHelper
import app.scene.ScenesManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneConstants
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionCategory
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem
import com.caldeto.tc2.scenes.data.model.SecuritySceneSubAction
import trigger.selection.TriggerIcon

class SceneDeviceSupport {

    /**
     * Because the companion object is a SceneDeviceHelpers instance, its methods are reachable
     * statically on SceneDeviceSupport, and SceneDeviceHelpers has to be open to allow that
     * subclassing.
     */
    companion object : SceneDeviceHelpers()

    open class SceneDeviceHelpers {
        /**
         * Any id outside 0..3 still returns a TriggerIcon that keeps the id but has an empty
         * title.
         */
        fun categoryTitle(iconId: Int, context: Context): TriggerIcon {
            return when (iconId) {
                0 -> TriggerIcon(context.getString(R.string.security), iconId)
                1 -> TriggerIcon(context.getString(R.string.sensors), iconId)
                2 -> TriggerIcon(context.getString(R.string.locks), iconId)
                3 -> TriggerIcon(context.getString(R.string.garages), iconId)
                else -> TriggerIcon("", iconId)
            }
        }

        /**
         * Ids outside 0..6 give null; for example, categoryIcon(7) returns null.
         */
        fun categoryIcon(categoryId: Int): Int? =
            when (categoryId) {
                0 -> R.drawable.ic_security_system
                1 -> R.drawable.ic_thermostats
                2 -> R.drawable.ic_lights
                3 -> R.drawable.ic_locks
                4 -> R.drawable.ic_window_shade
                5 -> R.drawable.ic_garage_door
                6 -> R.drawable.ic_other_switches
                else -> null
            }

        fun hasDisarmAction(actions: ArrayList<SecuritySceneSubAction>): Boolean {
            actions.forEach {
                // A null mode makes the left side null, so it never equals the Disarm value. The
                // loop returns true at the first match.
                if (it.mode?.toInt() == SceneConstants.SecurityMode.Disarm.value) {
                    return true
                }
            }
            return false
        }

        /**
         * A null input gives null, while a non-null list with no matches gives an empty list, so
         * callers can tell the two cases apart. The input list is left unmodified.
         */
        fun filterGarageDoors(switches: ArrayList<AutomationSwitch>?): ArrayList<AutomationSwitch>? {
            if (switches != null) {
                var selectedTypeSwitches = ArrayList<AutomationSwitch>()
                switches.forEach {
                    if (it.mSwitchType == SceneConstants.DeviceType.GarageDoor.value)
                        selectedTypeSwitches.add(it)
                }
                return selectedTypeSwitches
            }
            return null
        }

        fun showConfirmationDialog(title: String, message: String, yesLabel: String, noLabel: String,
                                   activity: BaseActivity, listener: ConfirmationDialogFragment.OkCancelListener) {
            val d = ConfirmationDialogFragment()
            d.setDialogContent(title, message, yesLabel, noLabel, listener)
            val fm = activity.getSupportFragmentManager()
            // The listener is set before show. If the activity returns no fragment manager,
            // nothing is shown and no error is raised.
            fm?.let { d.show(it, "confirmation_dialog") }
        }

        fun getDeviceSelectionItems(scene: Scene?, context: Context): ArrayList<SceneDeviceSelectionItem> {

            // Saved selections take precedence over building a fresh list. The caller gets a new
            // list of copy() results rather than the scene's own list.
            if (scene?.deviceSelections != null) {
                val list = ArrayList<SceneDeviceSelectionItem>()
                scene.deviceSelections?.forEach {
                    list.add(it.copy())
                }
                return list
            }

            // Categories are appended in a fixed id order from 0 to 6, and that order becomes the
            // order of the returned rows.
            var items = ArrayList<SceneDeviceSelectionItem>()

            var provider = ScenesManager


            // CATEGORIES

            var categories = ArrayList<SceneDeviceSelectionCategory>()

            var sdiD = AppHelper.getSecurityDeviceId()

            // Security system, left out when the scene is triggered by this security device
            if( provider.smartActionEnabled) {
                // The security category needs smart actions enabled, a positive security device
                // id, and a scene that is not both at position 1 and triggered by that same
                // device. With sdiD = 5, a position-1 scene whose trigger securityDeviceId is 5
                // skips it, while a position-2 scene keeps it.
                if (!(scene?.position == 1 && scene.trigger?.securityDeviceId?.compareTo(sdiD) == 0) && (sdiD > 0)) {
                    var name = context.getString(R.string.security_system)

                    categories.add(SceneDeviceSelectionCategory(0, name))
                }
            }

            // Thermostats
            var count = provider.thermostats?.size

            if (count != null && count > 0) {
                var name = context.getString(R.string.thermostats)
                categories.add(SceneDeviceSelectionCategory(1, name))
            }

            // Lights
            count = provider.switches?.filter {
                (it.mSwitchType == 1 && it.mSwitchIconID == 1) ||
                        (it.mSwitchType == 2 && it.mSwitchIconID == 0)
            }?.size

            if (count != null && count > 0) {
                var name = context.getString(R.string.lights)
                categories.add(SceneDeviceSelectionCategory(2, name))
            }

            // Lock
            count = provider.locks?.size

            // With two or more locks, the category is always added. With exactly one, it is added
            // only when that lock is not the scene's trigger device. For example, one lock with id
            // 10 and a trigger deviceId of 10 gives no Locks category.
            val lockDeviceIdCondition = count == 1 && (scene?.trigger?.deviceId != provider.locks!!.first().mAutomationDeviceID)
            if (count != null && count > 0 && (count > 1 || lockDeviceIdCondition)) {
                var name = context.getString(R.string.locks)
                categories.add(SceneDeviceSelectionCategory(3, name))
            }

            // Windows Shades
            count = provider.switches?.filter {
                    (it.mSwitchType == 2 &&
                            it.mSwitchIconID == 1)
            }?.size

            if (count != null && count > 0) {
                var name = context.getString(R.string.window_shades)
                categories.add(SceneDeviceSelectionCategory(4, name))
            }

            // Garage Doors
            count = provider.switches?.filter{ it.mSwitchType == 3
                    || (it.mSwitchType == 1 && it.mSwitchIconID == 2)
            }?.size

            // This applies the same single-device rule as locks to garage doors. It re-runs the
            // filter above and takes its first match, so both filters must stay identical.
            val garageDoorDeviceIdCondition = count == 1 && (scene?.trigger?.deviceId != provider.switches!!.filter {it.mSwitchType == 3
                    || (it.mSwitchType == 1 && it.mSwitchIconID == 2)
            }.first().mAutomationDeviceID)

            if (count != null && count > 0 && (count > 1 || garageDoorDeviceIdCondition)) {

                var name = context.getString(R.string.garage_doors)
                categories.add(SceneDeviceSelectionCategory(5, name))
            }

            // Other switches
            count = provider.switches?.filter {
                (it.mSwitchType == 1 && (
                        it.mSwitchIconID == 4 ||
                                it.mSwitchIconID == 3 ||
                                it.mSwitchIconID == 5 ||
                                it.mSwitchIconID == 7 ||
                                it.mSwitchIconID == 8 ||
                                it.mSwitchIconID == 0)) ||
                        (it.mSwitchType == 2 && it.mSwitchIconID == 2)
            }?.size
            if (count != null && count > 0) {
                var name = context.getString(R.string.other_devices)
                categories.add(SceneDeviceSelectionCategory(6, name))
            }

            // ITEMS
            for (category in categories) {
                val name = category.categoryName

                // If ScenesManager returns null or an empty list for a category, that category is
                // dropped along with its header.
                val objects = provider.getDeviceSelectionItems(
                    scene, category, context
                )
                if (objects != null && objects.size > 0) {
                    // Category 0 gets no header row. Every other category gets a hidden header
                    // carrying the category, with categoryIcon's drawable id as its orderIndex,
                    // placed right before its devices.
                    if (category.categoryId != 0) {
                        val item = SceneDeviceSelectionItem()
                        item.category = category
                        item.orderIndex = categoryIcon(category.categoryId)
                        item.hidden = true
                        items.add(item)
                    }

                    items.addAll(objects)
                }
            }
            // With no saved selections and no matching devices, the result is an empty list rather
            // than null.
            return items
        }
    }
}
