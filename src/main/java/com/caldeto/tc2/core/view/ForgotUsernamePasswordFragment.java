/*
 * Shows the forgot-username or forgot-password web page in a WebView and adds a button that opens
 * a chooser of email apps. A boolean bundle argument picks the page. ResetWebViewClient keeps
 * every link inside the WebView and shows or hides a progress bar while pages load. onResume
 * stores a start time and onPause logs the time since then as a duration event, so each visible
 * stretch is timed on its own. When ChangePasswordActivity hosts it, the action bar gets an up
 * arrow.
 */
package com.caldeto.tc2.core.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import app.util.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.changepassword.ChangePasswordActivity;
import com.caldeto.tc2.core.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ForgotUsernamePasswordFragment extends BaseFragment {

    /**
     * Set in onCreateView and used by the ResetWebViewClient callbacks, which need it to exist
     * before the first page starts loading.
     */
    public ProgressBar progressBar;
    /**
     * Written in onResume; onPause measures the elapsed time from it.
     */
    public long startTimeMillis;
    /**
     * Flag argument for the queryIntentActivities overload used before Tiramisu.
     */
    public static final int NO_FLAGS = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_usename_password, container, false);

        view.findViewById(R.id.btn_open_my_email_inbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Context context = ForgotUsernamePasswordFragment.this.requireActivity();
                Objects.requireNonNull(context);
                final Intent emailIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mailto:"));
                final PackageManager pm = context.getPackageManager();
                // Android 13 (Tiramisu) and later need the ResolveInfoFlags overload. Both
                // branches ask, with no flags, for activities that can view a mailto: URI.
                List<ResolveInfo> matches = DeviceUtils.isTiramisuOrAbove()
                        ? context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.ResolveInfoFlags.of(0))
                        : context.getPackageManager().queryIntentActivities(emailIntent, NO_FLAGS);

                ArrayList<LabeledIntent> labeledIntents = new ArrayList<>();
                String firstPackageName = null;
                Intent gmailIntent = null;
                // The first app with a launcher intent becomes the chooser target, the rest are extra choices
                for (final ResolveInfo info : matches) {
                    // Apps with no launch intent are skipped, since nothing could be started for
                    // them.
                    Intent launchIntentForPackage = pm.getLaunchIntentForPackage(info.activityInfo.packageName);
                    if (launchIntentForPackage != null) {
                        String packageName = info.activityInfo.packageName;
                        if (firstPackageName == null) {
                            // Example: if apps A, B and C all have launch intents, the chooser
                            // wraps A and its package is kept in firstPackageName, while B and C
                            // become LabeledIntents carrying their labels and icons.
                            gmailIntent = Intent.createChooser(launchIntentForPackage, context.getString(R.string.email_clients));
                            firstPackageName = packageName;
                            continue;
                        }
                        labeledIntents.add(new LabeledIntent(launchIntentForPackage, packageName, info.loadLabel(pm), info.icon));
                    }
                }

                // Second query, for launcher activities in the email app category. These make up
                // the whole chooser when no mailto app had a launch intent; otherwise they add
                // apps that the mailto query missed.
                final Intent genericEmailIntent = new Intent(Intent.ACTION_MAIN);
                genericEmailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                genericEmailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
                List<ResolveInfo> launcherMatches = DeviceUtils.isTiramisuOrAbove()
                        ? context.getPackageManager().queryIntentActivities(genericEmailIntent, PackageManager.ResolveInfoFlags.of(0))
                        : context.getPackageManager().queryIntentActivities(genericEmailIntent, NO_FLAGS);
                // No mailto handler could be launched, so the chooser targets the launcher email
                // category directly.
                if (gmailIntent == null) {
                    gmailIntent = Intent.createChooser(genericEmailIntent, context.getString(R.string.email_clients));
                } else {
                    outerloop :
                    for (final ResolveInfo launcherInfo : launcherMatches) {
                        String launcherPackageName = launcherInfo.activityInfo.packageName;

                        Intent launcherIntent = pm.getLaunchIntentForPackage(launcherPackageName);
                        // Package names are compared without regard to case. An app that is
                        // already a LabeledIntent, or is the chooser's main target, is not added a
                        // second time.
                        for (LabeledIntent info : labeledIntents) {
                            if (info.getSourcePackage().equalsIgnoreCase(launcherPackageName))
                                continue outerloop;
                        }
                        if (firstPackageName != null && firstPackageName.equalsIgnoreCase(launcherPackageName))
                            continue;
                        LabeledIntent li = new LabeledIntent(launcherIntent, launcherPackageName, launcherInfo.loadLabel(pm), launcherInfo.icon);
                        labeledIntents.add(li);
                    }
                }
                // These become the chooser's EXTRA_INITIAL_INTENTS and appear next to its main
                // target.
                LabeledIntent[] extraIntents = labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]);

                if (gmailIntent != null) {
                    gmailIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                    try {
                        // An ActivityNotFoundException is caught and ignored, and the user stays
                        // on this screen.
                        context.startActivity(gmailIntent);
                    } catch (ActivityNotFoundException ex) {

                    }
                }
            }
        });

        // Turns off remote debugging of WebView contents for the whole process and blocks file and
        // content access, while JavaScript stays on for the reset pages.
        WebView.setWebContentsDebuggingEnabled(false);
        WebView webView = (WebView) view.findViewById(R.id.resetwebview);
        progressBar = (ProgressBar) view.findViewById(R.id.webviewprogress);
        webView.setWebViewClient(new ResetWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        Bundle arguments = getArguments();
        // Only a true value under this key loads the username page; missing arguments or false
        // load the password page.
        if (arguments != null && arguments.getBoolean("com.tc.universal.BUNDLE_ARGUMENT_IS_FOR_RESET_USERNAME")) {
            webView.loadUrl(AppHelper.forgotUsernameUrl);
        } else
            webView.loadUrl(AppHelper.forgotPasswordUrl);

        if (requireActivity() instanceof ChangePasswordActivity) {
            ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) requireActivity();
            ActionBar supportActionBar = changePasswordActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The duration comes from DeviceUtils.getElapsedTime, measured from the time stored in
        // onResume.
        app.helper.AppHelper.logEvent(getContext(), "Forgot Username Password", "Duration", DeviceUtils.getElapsedTime(startTimeMillis));
    }

    @Override
    public final void onResume() {
        super.onResume();
        startTimeMillis = System.currentTimeMillis();
    }


    /**
     * Loads every URL it is asked to navigate to in the same WebView. Returning true stops the
     * system from sending the URL anywhere else.
     */
    public final class ResetWebViewClient extends WebViewClient {

        /**
         * String overload, used by older WebView versions; it handles URLs the same way as the
         * request overload.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            request.getUrl().toString();
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When a page finishes, the WebView is made visible and the progress bar hidden.
            // onPageStarted shows the bar again for each new load, including in-WebView
            // navigations.
            BaseFragment.setViewVisibility(view, View.VISIBLE);
            BaseFragment.setViewVisibility(progressBar, View.GONE);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BaseFragment.setViewVisibility(progressBar, View.VISIBLE);
        }

    }
}
