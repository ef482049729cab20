/*
 * Dispatches a click by the mode fixed at construction: mode 0 opens the Wi-Fi help step from the
 * network list, and any other mode flips the time picker's AM/PM value; a mode that does not match
 * the fragment's type makes the cast throw ClassCastException.
 */
package wifisetup

import android.view.View
import androidx.fragment.app.Fragment
import com.wdullaer.materialdatetimepicker.time.f_2

class ClickListener(private val mode: Int, private val listener: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // 0: help link on the network list, anything else: AM/PM toggle of the time picker
            0 ->
                (listener as WifiNetworkListFragment).run {
                    navigateTo("WIFI_HELP")
                }
            else -> {
                (listener as f_2).run {
                    if (!l1.t() && !l1.p()) {
                        e8()
                        // Only 0 and 1 are swapped (0 becomes 1, 1 becomes 0); any other value is
                        // written back unchanged.
                        var amOrPm: Int = N0.getIsCurrentlyAmOrPm()
                        if (amOrPm == 0) {
                            amOrPm = 1
                        } else if (amOrPm == 1) {
                            amOrPm = 0
                        }
                        N0.setAmOrPm(amOrPm)
                    }
                }
            }
        }
    }
}
