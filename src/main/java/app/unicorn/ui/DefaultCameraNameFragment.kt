/*
 * Camera-naming step that offers five localized place names as defaults and moves on to the
 * Bluetooth pairing step.
 */
package app.unicorn.ui

import com.caldeto.tc2.R

class DefaultCameraNameFragment : CameraNameSelectionFragment() {

    /**
     * requireContext throws when the fragment is not attached, so this must only be called while
     * it is attached.
     */
    override fun getDefaultNames(): ArrayList<String> {
        return arrayListOf(
            "${requireContext().getString(R.string.front_yard)}",
            "${requireContext().getString(R.string.back_yard)}",
            "${requireContext().getString(R.string.garage)}",
            "${requireContext().getString(R.string.right_side)}",
            "${requireContext().getString(R.string.left_side)}"
        )
    }

    override fun onNext() {
        navigateTo("PAIR_BLUETOOTH")
    }
}
