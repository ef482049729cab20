/*
 * Handles incoming deep links without showing any UI. It checks that the URI is an http, https or
 * ftp URL with a host and forwards any guid and url query values to LoginActivity. It finishes
 * itself whether or not the link matched.
 */
package com.caldeto.tc2.core.view

import android.content.Intent
import android.os.Bundle
import com.caldeto.tc2.login.view.LoginActivity
import java.util.regex.Pattern

class ParseDeepLinkActivity : BaseActivity() {

    private val guidParam = ("guid")
    private val urlParam = ("url")
    private val urlPattern = "^(https?|ftp)://[a-zA-Z0-9.-]+(:[0-9]+)?(/.*)?$"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data?.let {
            val urlString = it.toString()
            val pattern = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE)
            if (pattern.matcher(urlString).matches()) {
                val guid = it.getQueryParameter(guidParam)
                val url = it.getQueryParameter(urlParam)

                val loginIntent = Intent(this, LoginActivity::class.java)
                guid?.let {
                    // The user extra holds the parameter name uppercased, "GUID", not a value from
                    // the link; url is null when the link lacks it.
                    loginIntent.putExtra("com.tc.universal.INTENT_EXTRA_FTUI_USER", guidParam.uppercase())
                    loginIntent.putExtra("com.tc.universal.INTENT_EXTRA_FTUI_TOKEN", guid)
                    loginIntent.putExtra("com.tc.universal.INTENT_EXTRA_FTUI_URL", url)
                }
                startActivity(loginIntent)
            }
        }
        finish()
    }
}
