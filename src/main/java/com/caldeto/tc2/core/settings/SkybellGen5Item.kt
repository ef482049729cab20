package com.caldeto.tc2.core.settings

/**
 * A settings row of a gen 5 doorbell: the list shows it taller, and with its description while
 * the row is disabled.
 */
class SkybellGen5Item : SettingsItem()
