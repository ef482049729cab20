/*
 * Keeps the view passed to onSuccess and returns it from getView, which throws until onSuccess has
 * run.
 */
package app.view.binding

import app.ui.base.BaseView
import presenter.BaseAlarmPresenter

class ViewHolderBinding : BaseAlarmPresenter() {

    @JvmField
    var view: BaseView? = null

    override fun onSuccess(baseView: Any) {
        view = baseView as BaseView
    }

    override fun getView(): BaseView {
        return view!!
    }
}
