/*
 * Keeps the object given to attachView, cast to VeldetroLoginScreen, and returns it as the view;
 * any other type makes attachView throw.
 */
package app.veldetro

import app.syravio.VeldetroLoginScreen
import presenter.BasePresenter
import app.ui.base.BaseView

public class VeldetroPresenter : BasePresenter() {
    var boundView: VeldetroLoginScreen? = null
    fun attachView(baseView: Any) {
        boundView = baseView as VeldetroLoginScreen
    }

    /**
     * Throws until attachView has bound a view.
     */
    override fun getView(): BaseView {
        return boundView!!
    }
}
