package app.unicorn.ui

import com.caldeto.tc2.R

class DefaultCameraNameFragment : CameraNameSelectionFragment() {

    /**
     * Localized suggestions in fixed order; arrayListOf builds a new list on every call.
     */
    override fun getDefaultNames(): ArrayList<String> {
        return arrayListOf(
            "${J6().getString(R.string.front_yard)}",
            "${J6().getString(R.string.back_yard)}",
            "${J6().getString(R.string.garage)}",
            "${J6().getString(R.string.right_side)}",
            "${J6().getString(R.string.left_side)}"
        )
    }

    /**
     * Naming is followed by the Bluetooth pairing step.
     */
    override fun onNext() {
        navigateTo("PAIR_BLUETOOTH")
    }
}
