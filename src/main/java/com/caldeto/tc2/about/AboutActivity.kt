/*
 * Shows one of five pages (about, EULA, privacy policy, licenses, license detail) in a single
 * fragment container, chosen by the index passed to showPage. The start page comes from the
 * PrivacyPolicyIntent extra. The page fragments call back through the StreamListener methods,
 * which either switch page or, from onPlayerClosed, step back or finish. While the about fragment
 * is held, the rating and play store dialogs are dismissed on pause and reshown on resume, with
 * their visibility kept in saved instance state.
 */
package com.caldeto.tc2.about

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.live.view.StreamListener
import app.rating.AppRatingHelper
import app.util.AppHelper
import app.cache.CommonCache
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.core.webview.view.WebViewFragment2
import com.caldeto.tc2.login.view.EulaFragment
import com.caldeto.tc2.settings.view.LicenseDetailFragment
import com.caldeto.tc2.settings.view.LicensesFragment

class AboutActivity : BaseActivity(), StreamListener {

    var toolbar: Toolbar? = null
    /**
     * Set only when page 0 is shown; onPause and onResume touch the rating dialogs only while it
     * is non-null.
     */
    var aboutFragment: AboutFragment? = null

    /**
     * Set by onResult from a String result and used as page 4's title and argument.
     */
    var licenseName: String? = null

    /**
     * Whether each dialog was attached at the last pause; restored in onCreate and written in
     * onSaveInstanceState.
     */
    var appRateDialogShowing = false
    var playStoreDialogShowing = false

    val webViewTag: String = WebViewFragment2::class.java.simpleName
    /**
     * Stays -1 until onCreate's first showPage call.
     */
    var currentPage = -1

    /**
     * Back navigation works as follows. From the page the activity was launched on, or from page
     * 0, the activity finishes. From license detail (4) it returns to licenses (3), and from any
     * other page it returns to about (0). For example, launched with extra 2 and closed on page 2,
     * it finishes. Launched without the extra, intentPage is -1, which never matches a shown page.
     */
    override fun onPlayerClosed() {
        val intentPage = intent.getIntExtra("PrivacyPolicyIntent", -1)
        if (intentPage == currentPage) { // this event is for activity
            finish()
            return
        }
        when (currentPage) {
            0 -> finish()
            4 -> showPage(3)
            else -> {
                currentPage = 0
                showPage(0)
            }
        }
    }

    /**
     * 0 = about
     * 1 = eula
     * 2 = privacy policy
     * 3 = licenses
     * 4 = license detail
     *
     */
    fun showPage(page: Int) {
        // Recorded before the when, so an index with no branch still becomes currentPage but
        // changes no fragment.
        currentPage = page
        when (page) {
            0 -> {
                val fragmentManager = supportFragmentManager
                // Each page reuses the fragment already registered under its tag or else makes a
                // new one; the same tag is passed to replace so the next lookup finds it.
                aboutFragment = fragmentManager.findFragmentByTag("com.caldeto.tc2.about.a") as AboutFragment?
                if (aboutFragment == null) {
                    aboutFragment = AboutFragment()
                }
                toolbar?.title = getString(R.string.about)
                aboutFragment?.navigator = this
                // Perform the replace + commit
                aboutFragment?.let {
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.fragment_container,
                        it, "com.caldeto.tc2.about.a")
                    // Like the other pages, the commit allows state loss if it runs after the
                    // state has been saved.
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
            1 -> {
                val fragmentManager = supportFragmentManager
                var eulaFragment = fragmentManager.findFragmentByTag("com.caldeto.tc2.login.view.EulaFragment") as EulaFragment?
                if (eulaFragment == null) {
                    eulaFragment = EulaFragment()
                }
                toolbar?.title = getString(R.string.eula)
                eulaFragment.isPostLoginEula = true
                // Perform the replace + commit
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container,
                    eulaFragment, "com.caldeto.tc2.login.view.EulaFragment")
                fragmentTransaction.commitAllowingStateLoss()
            }
            2 -> {
                val fragmentManager = supportFragmentManager
                var webviewFragment = fragmentManager.findFragmentByTag(webViewTag) as WebViewFragment2?
                if (webviewFragment == null) {
                    webviewFragment = WebViewFragment2()
                }
                // The URL is read from CommonCache's settingsLabel each time this page is shown.
                val url = CommonCache.getInstance().settingsLabel
                val bundle = Bundle()
                bundle.putString("URL", url)
                bundle.putBoolean("partner_authentication", true)
                bundle.putBoolean("from_privacy_policy", true)
                webviewFragment.arguments = bundle

                // Perform the replace + commit
                toolbar?.title = getString(R.string.privacy_policy)
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container,
                    webviewFragment, webViewTag)
                fragmentTransaction.commitAllowingStateLoss()
            }
            3 -> {
                val fragmentManager = supportFragmentManager
                var licensesFragment = fragmentManager.findFragmentByTag("com.caldeto.tc2.settings.view.j") as LicensesFragment?
                if (licensesFragment == null) {
                    licensesFragment = LicensesFragment()
                }
                toolbar?.title = getString(R.string.licenses)
                // Selections come back through onResult, which stores the license name before page
                // 4 is shown.
                licensesFragment.listener = this

                // Perform the replace + commit
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container,
                    licensesFragment, "com.caldeto.tc2.settings.view.j")
                fragmentTransaction.commitAllowingStateLoss()
            }
            4 -> {
                val fragmentManager = supportFragmentManager
                var licenseDetailFragment = fragmentManager.findFragmentByTag("com.caldeto.tc2.settings.view.i") as LicenseDetailFragment?
                if (licenseDetailFragment == null) {
                    licenseDetailFragment = LicenseDetailFragment()
                }
                // Uses whatever licenseName was last stored; null is passed on as it is.
                toolbar?.title = licenseName
                val args = Bundle()
                args.putString("licensename", this.licenseName)
                licenseDetailFragment.arguments = args
                // Perform the replace + commit
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container,
                    licenseDetailFragment, "com.caldeto.tc2.settings.view.i")
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    override fun onProgress(page: Int) {
        showPage(page)
    }

    override fun onResult(page: Int, result: Any?) {
        when (result) {
            is String -> licenseName = result
        }
        showPage(page)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // retrieve the saved instance.
        savedInstanceState?.let {
            appRateDialogShowing = it.getBoolean("app_rate_dialog")
            playStoreDialogShowing = it.getBoolean("play_store_dialog")
        }

        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            it.setNavigationIcon(R.drawable.leftarrow)
            // Placeholder title; showPage below replaces it with the page's own title.
            toolbar?.title = getString(R.string.settings)
            setSupportActionBar(it)
        }

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Defaults to the about page when the extra is missing.
        showPage(intent.getIntExtra("PrivacyPolicyIntent", 0))
        analytics.AnalyticsHelper.trackScreen(this, "About")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow acts like the back button, and super is still called afterwards.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        aboutFragment?.let {
            // Records whether each dialog is attached before dismissing it, so onResume can bring
            // it back.
            appRateDialogShowing = AppRatingHelper.ratingDialog != null
                    && AppRatingHelper.ratingDialog!!.isAdded
            playStoreDialogShowing = AppRatingHelper.playStoreDialog != null
                    && AppRatingHelper.playStoreDialog!!.isAdded
            AppRatingHelper.dismissRatingDialog()
            AppRatingHelper.dismissPlayStoreDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        if (appRateDialogShowing) {
            aboutFragment?.let {
                // The rating dialog is reshown on the about fragment's parent fragment manager;
                // the play store dialog comes back through onHighRating instead.
                AppRatingHelper.showRatingDialog(
                        it.parentFragmentManager, it, true)
            }
        }
        if (playStoreDialogShowing) {
            aboutFragment?.onHighRating()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("app_rate_dialog", appRateDialogShowing)
        outState.putBoolean("play_store_dialog", playStoreDialogShowing)
        super.onSaveInstanceState(outState)
    }

    override fun onError(page: Int) {
        showPage(page)
    }
}
