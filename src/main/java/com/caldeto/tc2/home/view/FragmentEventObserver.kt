package com.caldeto.tc2.home.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.NestedFragment
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment

// Observer shared by the home screens; kind selects the handler for target
class FragmentEventObserver(private val target: NestedFragment, private val kind: Int) : Observer<Any?> {

    /**
     * The value type depends on kind: a string resource id, a Boolean, or a PanicFeatureResponse.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment: Fragment = target as HomeFragment
                val resId = value as Int?
                if (resId != null) {
                    // show the message in the custom toast layout
                    val toast = Toast(fragment.requireContext())
                    val message = fragment.getString(resId)
                    val activity: Activity = fragment.requireActivity()
                    val layout: View = activity.layoutInflater
                        .inflate(R.layout.toast_custom_layout,
                            activity.findViewById<ViewGroup>(R.id.toast_message))
                    layout.findViewById<TextView>(R.id.toast_message).text = message
                    toast.setGravity(80, 0, 40)
                    toast.duration = 0
                    toast.view = layout
                    toast.show()
                }
            }
            1 -> {
                val fragment = target as HomeFragment
                // A null value throws here, because the cast is to a non-null Boolean.
                fragment.rearrangeConfirm!!.isEnabled = value as Boolean
            }
            else -> {
                // The panic feature reply (OmahaFeatureGetResponse) is read back from the view
                // model by the fragment, which shows police panic when it allows it.
                (target as ZenroRelFragment).updatePanicButtonVisibility()
            }
        }
    }
}
