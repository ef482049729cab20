package diy.ble

import diy.DiyManager

/** Hands the camera set-up steps the one Bluetooth set-up manager. */
class DIYManagerFactory private constructor() {

    companion object {
        private val factory = DIYManagerFactory()

        @JvmStatic
        fun getInstance(): DIYManagerFactory = factory

        @JvmStatic
        fun getDiyManager(): DiyManager = DiyManager.getInstance()
    }
}
