/*
 * Applies one checkbox change to the fragment's list, then re-decides whether Save is enabled.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import app.events3.EventType

class NotificationCheckListener(val fragment: SetupNotificationFragment ) : SetupNotificationFragment.OnNotificationCheckedListener {

    override fun onNotificationChecked(eventType: EventType, isChecked: Boolean) {
        var anySwitchChecked = 0
        // A single pass sets enabled on every entry with the matching eventTypeId and notes
        // whether any entry is now enabled.
        fragment.notificationList.forEach {
            if(it.eventTypeId == eventType.eventTypeId) {
                it.enabled = isChecked
            }

            if(it.enabled) {
                anySwitchChecked = 1
            }

        }
        fragment.save.isEnabled = fragment.notificationList.size >0 && fragment.minEventType != 0 && anySwitchChecked!= 0

    }

}
