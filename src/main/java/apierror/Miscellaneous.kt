/*
 * Carries the single CustomStatusCode string that Gson reads into an error body's miscellaneous
 * object; equality and hash follow that one value, and a null code hashes to 0.
 */
package apierror

import com.google.gson.annotations.SerializedName

class Miscellaneous {

    @SerializedName(value = "CustomStatusCode")
    private var customStatusCode: String? = null

    override fun toString(): String {
        return "Miscellaneous(customStatusCode=$customStatusCode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Miscellaneous) return false

        if (customStatusCode != other.customStatusCode) return false

        return true
    }

    override fun hashCode(): Int {
        return customStatusCode.hashCode()
    }
}
