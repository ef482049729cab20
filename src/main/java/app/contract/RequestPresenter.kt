/*
 * Presenter that turns a feedback status change into a SubmitFeedbackRequest sent through
 * RequestManager with HomeDataManager as the data source. The view is held here and must be set
 * with setView before getView is called.
 */
package app.contract

import app.holder.HolderProvider
import app.homecard.HomeDataManager
import presenter.BaseAlarmPresenter
import app.request3.SubmitFeedbackRequest
import app.subscription.RequestManager
import app.ui.base.BaseView

class RequestPresenter : BaseAlarmPresenter(), StatusListener {
    @JvmField
    var view: HolderProvider? = null
    override fun onStatusChanged(feedBack: String?, rating: Int, emailId: String?, name: String?) {
        // Arguments go in the order name, rating, email, feedback, not the callback's order. If no
        // view is set, a null holder is passed.
        RequestManager.makeRequest(
            SubmitFeedbackRequest(name, rating, emailId, feedBack),
            HomeDataManager.getInstance(),
            view?.holder
        )
    }

    override fun getView(): BaseView {
        // Throws if setView was never called or was given null.
        return view!!
    }

    fun setView(createStatusLandingHolder: HolderProvider?) {
        view = createStatusLandingHolder
    }
}
