package com.caldeto.tc2.events.filter.view.interfaces

import android.content.Context
import app.ui.base.BaseView

/**
 * The event filter screen as its presenter sees it.
 */
interface IFiltersFragmentView : BaseView {

    /** The context the section titles are read from; null once the screen is detached. */
    fun getCurrentContext(): Context?

    /** Tells the test-drive user that the feature is not available there. */
    fun showTestDriveConfirmation()
}
