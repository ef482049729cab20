package com.caldeto.tc2.automation.common.data.model.request

import oo.c_2

/**
 * Every field has a default, so a no-argument instance has empty strings and isEncrypted false.
 */
data class TCCStatCustomInfo(
    @c_2("userName")
    var userName: String = "",

    @c_2("password")
    var password: String = "",

    @c_2("isEncrypted")
    var isEncrypted: Boolean = false)
