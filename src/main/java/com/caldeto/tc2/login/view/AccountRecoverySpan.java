/*
 * Turns a tapped piece of text into a launch of the in-app web view on the account-recovery page.
 * The token carried by the recovery error's response is passed as a query parameter. The fragment
 * supplies the context used both for the intent and for starting the activity.
 */
package com.caldeto.tc2.login.view;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import apierror.RecoverAccountException;
import app.util.AppHelper;

import com.caldeto.tc2.core.webview.view.WebViewActivity;

/**
 * Clickable text span that opens the WebView for account recovery.
 */
public final class AccountRecoverySpan extends ClickableSpan {

    public final LoginFragment fragment;
    public final RecoverAccountException account;

    public AccountRecoverySpan(LoginFragment fragment, RecoverAccountException account) {
        super();
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, WebViewActivity.class);
        String accessToken = account.response.getAccessToken();
        String URL_info = AppHelper.html5BaseUrl + "/accountrecovery?recoveryToken=" + accessToken;
        // The page is passed under the key "URL". With base B and token T, the value is
        // B/accountrecovery?recoveryToken=T.
        intent.putExtra("URL", URL_info);
        fragment.context.startActivity(intent);
    }
}
