/*
 * Builds screens for a Bluetooth setup flow: a pairing step for one screen name, fixed fragments
 * for the factory-reset, default and remove-from-wall hooks, and the parent factory's result for
 * any other name. The companion keeps a fragment manager, parent group and keyed list that outside
 * code sets. launchScreen reads all three to append a new factory for a screen name, so they must
 * be assigned before it is called.
 */
package app.camera.setup

import app.framework.NavArgs
import androidx.fragment.app.FragmentManager
import com.caldeto.tc2.core.utils.KeyedList
import app.ui.BaseDiyFragment
import app.framework.NavGroup
import app.framework.NavItem
import app.camera.setup2.BluetoothPairingStep
import app.camera.setup2.LightStatusGuideFragment
import app.camera.setup2.PressAndHold15SecStep
import app.camera.setup2.RemoveWallPlateStepFragment

class BluetoothFragmentFactory(
    item: NavArgs, fragmentManager: FragmentManager?
) : UnicornSettingsScreenFactory(item, fragmentManager) {

    companion object {

        /**
         * Companion fields are shared by every instance and stay set until overwritten, so each
         * launchScreen reuses whatever was stored last.
         */
        var STATIC_fragmentManager: FragmentManager? =
            null

        var STATIC_groupItem: NavGroup? =
            null

        var STATIC_callback: KeyedList<NavItem>? =
            null

        fun launchScreen(navigationIdentifier: String) {

            val item = NavArgs()

            item.name = navigationIdentifier
            item.parent = STATIC_groupItem

            val list = STATIC_callback

            // With no list stored the call does nothing: no screen is queued and no error is
            // raised.
            if (list != null)
                list.addKeyed(
                    BluetoothFragmentFactory(item, STATIC_fragmentManager),
                    navigationIdentifier
                )
        }
    }

    override fun createScreen(): BaseDiyFragment {

        val screenType = args.name as String?

        if (screenType == "INITIATE_BLUETOOTH_PAIRING") {
            return BluetoothPairingStep()
        }

        return super.createScreen()
    }

    override fun createFactoryResetScreen(): BaseDiyFragment {
        return PressAndHold15SecStep()
    }

    override fun createDefaultScreen(): BaseDiyFragment {
        return LightStatusGuideFragment()
    }

    override fun createRemoveFromWallScreen(): BaseDiyFragment {
        return RemoveWallPlateStepFragment()
    }
}
