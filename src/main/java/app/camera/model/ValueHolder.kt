/*
 * Mutable holder for one nullable string mapped to the JSON key value.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class ValueHolder {

    @SerializedName("value")
    private var value: String? = null


    fun getValue() = value

    fun setValue(value: String?) {
        this.value = value
    }
}
