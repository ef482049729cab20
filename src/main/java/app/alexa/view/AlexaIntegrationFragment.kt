/*
 * Shows a fixed web page in a WebView and uses an AboutPresenter as the fragment's presenter.
 * onCreate creates and attaches the presenter before onCreateView inflates the layout, locks down
 * the WebView settings, installs the client and starts the load. The inner FallbackWebViewClient
 * shares the fragment's webView and errorReported fields, so it can reload the failed page from
 * inside the fragment.
 */
package app.alexa.view

import mvp.Presenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import presenters.AboutPresenter

class AlexaIntegrationFragment : BaseFragment() {

    lateinit var webView: WebView
    private var errorReported = false
    private lateinit var mPresenter: AboutPresenter
    private val tag = "AlexaIntegrationFragment"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mPresenter = AboutPresenter()
        mPresenter.attachView(this)
    }

    override fun getPresenter(): Presenter {
        return mPresenter
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        layoutInflater.inflate(
            R.layout.fragment_alexa_integration,
            viewGroup,
            false
        ).apply {
            webView = findViewById(R.id.alexa_integration_web_view)
            // This static switch applies to every WebView in the app process, not just this one,
            // and turns remote debugging off.
            WebView.setWebContentsDebuggingEnabled(false)
            // JavaScript and script-opened windows are allowed, while file and content provider
            // access are turned off.
            webView.settings.apply {
                javaScriptEnabled = true
                allowContentAccess = false
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                javaScriptCanOpenWindowsAutomatically = true
            }
            webView.webViewClient = FallbackWebViewClient()
            webView.loadUrl("https://www.amazon.com/dp/B07B8PPVHH")
            // Because apply is inline, this return leaves onCreateView and hands back the inflated
            // root view.
            return this
        }
    }

    inner class FallbackWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceError: WebResourceError?
        ) {
            super.onReceivedError(view, webResourceRequest, webResourceError)
            // errorReported is never reset, so only the first main-frame error in this fragment's
            // life causes a reload.
            if (!errorReported && webResourceRequest?.isForMainFrame == true) {
                // The reload is sent to the fragment's webView field rather than the view
                // argument, which works because this client is only installed on that view.
                webView.loadUrl(webResourceRequest?.url.toString())
                errorReported = true // Only retry once
            }
        }
    }
}
