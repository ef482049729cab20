package com.caldeto.tc2.automation.common.data.model.request

import oo.c_2

/**
 * With no arguments, locationId is 0 and customInfo is null until assigned.
 */
data class TCCStatRequest(
    @c_2("locationId")
    var locationId: Long = 0L,

    @c_2("partnerName")
    var partnerName:String = "",

    @c_2("partnerId")
    var partnerId:String = "",

    @c_2("customInfo")
    var customInfo: TCCStatCustomInfo? = null)
