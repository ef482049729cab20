package dealerbranding

import app.home.events.RequestDispatcher
import app.request5.Request84
import app.subscription.RequestManager
import brandingview.DealerBrandingView
import dealer.DealerInfo

/**
 * Fetches the dealer's branding (request 84, the interface schema) for a view, sent with
 * [numberOfRetries] tries, and tells the view whether there is branding to show.
 */
class DealerBrandingPresenter(private val numberOfRetries: Int) {
    private var view: DealerBrandingView? = null

    fun attachView(view: DealerBrandingView) {
        this.view = view
    }

    fun fetchDealerBranding() {
        val target = view ?: return
        val request = Request84()
        request.setmNumberOfRetries(numberOfRetries)
        RequestManager.makeRequest(request, RequestDispatcher.getInstance(), target.getSource())
    }

    /** Called with the branding reply: a company name or a logo means there is branding. */
    fun bindDetails(info: DealerInfo) {
        val target = view ?: return
        val hasName = !info.brandName.isNullOrEmpty()
        val hasLogo = info.useBrandLogo && !info.logoUrl.isNullOrEmpty()
        if (hasName || hasLogo) {
            target.refreshView()
        } else {
            target.release()
        }
    }
}
