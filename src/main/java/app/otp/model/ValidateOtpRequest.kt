/*
 * Mutable request model holding an otp string. equals, hashCode and toString use only otp, so two
 * requests with different request codes but the same otp compare equal.
 */
package app.otp.model

import com.caldeto.tc2.core.data.model.BaseRequestModel

class ValidateOtpRequest(requestCode: Int) : BaseRequestModel(requestCode) {
    var otp: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidateOtpRequest) return false
        return otp == other.otp
    }

    override fun hashCode(): Int = otp?.hashCode() ?: 0

    override fun toString(): String = "ValidateOtpRequest(otp=$otp)"
}
