/*
 * Replaces the group's children with five tabs in a fixed order. Each tab is a VeldetroTabItem
 * keyed by its tag and built from a NavArgs pointing back at this group.
 */
package app.veldetro

import androidx.fragment.app.FragmentManager
import app.framework.NavArgs
import app.framework.NavGroup

public class VeldetroTabAdapter(host: NavArgs, mSupportFragmentManager: FragmentManager) :
    NavGroup(host) {

    /**
     * Declared before init so that it is already set when addTab runs.
     */
    val fragmentManager: FragmentManager = mSupportFragmentManager

    init {
        children.clear()
        addTab("VELDETRO_ENROLLMENT_FLOW")
        addTab("VELDETRO_LOGIN")
        addTab("VELDETRO_LOCATIONS")
        addTab("VELDETRO_DEVICES")
        addTab("VELDETRO_NO_LOCATION")
    }


    fun addTab(tag: String) {
        val item = NavArgs(this, tag)
        val ti: VeldetroTabItem =
            VeldetroTabItem(item, fragmentManager)
        children.addKeyed(ti, tag)
    }
}
