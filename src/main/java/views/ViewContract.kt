package views

import app.ui.base.BaseView

/**
 * The view of a presenter that is neither a plain BaseView nor an activity tracker; the partner
 * camera presenter attaches it as such.
 */
interface ViewContract : BaseView
