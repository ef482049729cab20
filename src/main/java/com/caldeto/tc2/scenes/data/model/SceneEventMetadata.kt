package com.caldeto.tc2.scenes.data.model

/**
 * The security events a location's classic scene triggers can react to.
 */
data class SceneEventMetadata(
    val disarmSupported: Boolean = false,
    val armAwaySupported: Boolean = false,
    val armStaySupported: Boolean = false,
    val sensorAlarmSupported: Boolean = false,
    val otherEventSupported: Boolean = false,
    val extraEventSupported: Boolean = false
)
