/*
 * Builds a navigation group whose children are keyed screen items for the steps of an enrollment
 * flow. Each step gets a NavArgs naming this group and the step, is wrapped in a FragmentFactory
 * (a ListLoadTask in the second constructor) and is added to children under its step name. The
 * first constructor picks one of three fixed step lists by flowType; the second adds one list
 * screen per AlteTecFlow value. The step helpers are open, and createStep is the hook through
 * which the Wi-Fi steps are built.
 */
package app.enrollment

import androidx.fragment.app.FragmentManager
import app.framework.NavArgs
import app.framework.NavGroup
import app.framework.ScreenItem
import app.loader.ListLoadTask
import altetec.AlteTecFlow

open class EnrollmentFlowList : NavGroup {

    val fragmentManager: FragmentManager

    // flowType 1 builds the TCC flow, 2 the Wi-Fi setup flow, any other value the carrier flow
    constructor(spec: NavArgs, fragmentManager: FragmentManager, flowType: Int) : super(spec) {
        // Assigned before any step is added, because every step helper passes this manager to the
        // screen it builds.
        this.fragmentManager = fragmentManager

        // Empties the group so it holds only the steps added below, in the listed order.
        children.clear()
        when (flowType) {
            1 -> {
                addTccStep("TCC_ENROLLMENT_FLOW")
                addTccStep("TCC_LOGIN")
                addTccStep("TCC_LOCATIONS")
                addTccStep("TCC_DEVICES")
                addTccStep("TCC_NO_LOCATION")
            }

            2 -> {
                addWifiSetupSteps()
            }

            else -> {
                addCarrierStep("CARRIER_ENROLLMENT_FLOW")
                addCarrierStep("CARRIER_LOGIN")
                addCarrierStep("CARRIER_LOCATIONS")
                addCarrierStep("CARRIER_DEVICES")
                addCarrierStep("CARRIER_NO_LOCATION")
            }
        }
    }

    constructor(spec: NavArgs, fragmentManager: FragmentManager) : super(spec) {
        this.fragmentManager = fragmentManager

        children.clear()

        AlteTecFlow.values().forEach {
            val nodeSpec = NavArgs(this, it.value)
            val listScreen = ListLoadTask(nodeSpec, this.fragmentManager, 0)
            this.children.addKeyed(listScreen, it.value)
        }

    }


    open fun addWifiSetupSteps() {
        children.clear()
        addStep("START_SETUP")
        addStep("turn_on_airplane_mode")
        addStep("turn_on_wifi")
        addStep("CONNECT_WIFI")
        addStep("CONFIGURATION_COMPLETE")
        addStep("turn_off_airplane_mode")
        addStep("PARTITION_LIST")
        addStep("LOCK_LIST")
        addStep("ADD_NEW_NETWORK")
        addStep("WIFI_SECURITY")
    }

    open fun addCarrierStep(steps: String) {
        val stepNode = NavArgs(this, steps)
        // Carrier steps pass 0 and TCC steps pass 1 as the last FragmentFactory argument; the two
        // helpers differ only in that number.
        val c = FragmentFactory(stepNode, fragmentManager, 0)
        this.children.addKeyed(c, steps)
    }

    open fun addTccStep(steps: String) {
        val stepNode = NavArgs(this, steps)
        val c = FragmentFactory(stepNode, fragmentManager, 1)
        this.children.addKeyed(c, steps)
    }

    open fun addStep(steps: String) {
        val stepNode = NavArgs(this, steps)
        val c = createStep(stepNode)
        this.children.addKeyed(c, steps)
    }

    open fun createStep(destinationNode: NavArgs): ScreenItem {
        return FragmentFactory(destinationNode, fragmentManager, 2)
    }

}
