package app.camera.model

import oo.c_2

/**
 * Both fields stay null when their keys are absent.
 */
class DeviceTypeCount {
    @c_2("count")
    val count: Int? = null

    @c_2("typeId")
    val typeId: String? = null
}
