/*
 * Holds an API error payload that Gson fills from the errorCode, message, miscellaneous and
 * paramName keys, with only the code and message readable from outside. equals compares all four
 * fields, and hashCode folds them in the same order with a multiplier of 31.
 */
package apierror

import com.google.gson.annotations.SerializedName

class ApiErrorBody{
    @SerializedName(value = "errorCode")
    private var errorCode: String? = null

    @SerializedName(value = "message")
    private var message: String? = null

    @SerializedName(value = "miscellaneous")
    private var miscellaneous: Miscellaneous? = null

    /**
     * Typed Any?, so Gson picks the runtime type from the JSON value, such as a String, a Double,
     * a list or a map.
     */
    @SerializedName(value = "paramName")
    private var paramName: Any? = null

    fun getErrorCode(): String? {
        return errorCode
    }

    fun getMessage(): String? {
        return message
    }

    override fun toString(): String {
        return "ApiErrorBody(errorCode=$errorCode, message=$message, miscellaneous=$miscellaneous, paramName=$paramName)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiErrorBody) return false

        if (errorCode != other.errorCode) return false
        if (message != other.message) return false
        if (miscellaneous != other.miscellaneous) return false
        if (paramName != other.paramName) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null field, so an all-null body hashes to 0.
        var result = errorCode.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + miscellaneous.hashCode()
        result = 31 * result + paramName.hashCode()
        return result
    }
}
