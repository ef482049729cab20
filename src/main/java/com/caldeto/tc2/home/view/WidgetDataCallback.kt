package com.caldeto.tc2.home.view

/**
 * Brings the home screen's widget area up to date once its widget list changed: the "no widgets"
 * prompt shows only while there is no card. Does nothing once the screen's view is gone.
 */
class WidgetDataCallback(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        if (fragment.view == null || fragment.noWidgetsLayout == null || fragment.widgetList == null) {
            return
        }
        fragment.updateNoWidgetsVisibility()
    }
}
