package com.caldeto.tc2.scenes.data.model

import com.caldeto.tc2.home.data.model.response.ZoneInfo

/**
 * A zone that can trigger a scene, with the sensor states it reports.
 */
data class SceneZoneItem(val zoneInfo: ZoneInfo?, val hasOpen: Boolean, val hasClose: Boolean)
