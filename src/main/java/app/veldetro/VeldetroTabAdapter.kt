package app.veldetro

import androidx.appcompat.widget.h_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.y_2
import app.framework.NavGroup

/**
 * Builds exactly five tabs, keyed and ordered by these tags.
 */
public class VeldetroTabAdapter(host: h_2, mSupportFragmentManager: y_2) :
    NavGroup(host) {

    /**
     * Declared above init, so it is assigned before addTab reads it. Moving it below would leave
     * it null there.
     */
    val fragmentManager: FragmentManager = mSupportFragmentManager

    init {
        // Cleared first so only the tabs below exist.
        children.clear()
        addTab("VELDETRO_ENROLLMENT_FLOW")
        addTab("VELDETRO_LOGIN")
        addTab("VELDETRO_LOCATIONS")
        addTab("VELDETRO_DEVICES")
        addTab("VELDETRO_NO_LOCATION")
    }


    fun addTab(tag: String) {
        val item: h_2 =
            h_2(4, null)
        item.o = tag
        item.n = this
        val ti: VeldetroTabItem =
            VeldetroTabItem(item, fragmentManager)
        children.addChild(ti, tag)
    }
}
