/*
 * Menu of recovery actions for a user who cannot sign in, hosted in ProblemSigningInActivity.
 * Return to login starts LoginActivity and finishes the host. Forgot password and forgot username
 * put ForgotUsernamePasswordFragment into the container, set the toolbar title and record a page
 * number on the activity. The FAQ button opens help in a WebViewActivity or through Helpshift,
 * depending on whether an appId preference is stored. Time on screen is logged from onResume to
 * onPause.
 */
package com.caldeto.tc2.core.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.webview.view.WebViewActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import help.HelpshiftSdk;
import helpevents.HelpEventsHandler;
import app.cardbrand.HelpLauncher;
import logging.AppLogger;

public class ProblemSigningInFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Reset on each resume, so each visible stretch is timed on its own.
     */
    public long startTimeMillis;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_problem_signing_in, container, false);

        view.findViewById(R.id.btn_return_to_login).setOnClickListener(this);
        view.findViewById(R.id.btn_forgot_password).setOnClickListener(this);
        view.findViewById(R.id.btn_forgot_username).setOnClickListener(this);
        view.findViewById(R.id.btn_signin_faq).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppHelper.logEvent(getContext(), "Problems Signing In", "Duration", DeviceUtils.getElapsedTime(startTimeMillis));
    }

    @Override
    public final void onResume() {
        super.onResume();
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_return_to_login) {
            // Every button casts the activity to ProblemSigningInActivity. This fragment must be hosted
            // there, or the cast throws ClassCastException.
            ProblemSigningInActivity activity = (ProblemSigningInActivity) requireActivity();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_CLEAR_SCREEN_CONTENTS", true);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_DO_NOT_SHOW_ANIMATION", true);
            activity.startActivity(intent);
            // Finishing the host takes this recovery screen off the activity stack, so pressing
            // back from login does not return here.
            activity.finish();
        } else if (view.getId() == R.id.btn_forgot_password) {
            ProblemSigningInActivity problemSigningInActivity = (ProblemSigningInActivity) requireActivity();
            androidx.fragment.app.FragmentManager supportFragmentManager = problemSigningInActivity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The transaction is not added to the back stack. Both forgot screens use the same
            // tag, and replace leaves only one of them in the container.
            transaction.replace(R.id.container, new ForgotUsernamePasswordFragment(), "com.caldeto.tc2.core.view.z");
            transaction.commit();
            problemSigningInActivity.toolbar.setTitle(R.string.forgot_your_password);
            // The password screen is recorded as 3 and the username screen as 2 in the activity's
            // pageDisplayed field.
            problemSigningInActivity.pageDisplayed = 3;
        } else if (view.getId() == R.id.btn_forgot_username) {
            ProblemSigningInActivity activity = (ProblemSigningInActivity) requireActivity();
            ForgotUsernamePasswordFragment forgotUsernamePasswordFragment = new ForgotUsernamePasswordFragment();
            Bundle args = new Bundle();
            // When this argument is true the fragment loads the username page; the password branch
            // sets no arguments, which selects the password page.
            args.putBoolean("com.tc.universal.BUNDLE_ARGUMENT_IS_FOR_RESET_USERNAME", true);
            forgotUsernamePasswordFragment.setArguments(args);
            androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.container, forgotUsernamePasswordFragment, "com.caldeto.tc2.core.view.z");
            transaction.commit();
            activity.toolbar.setTitle(R.string.forgot_your_username);
            activity.pageDisplayed = 2;
        } else if (view.getId() == R.id.btn_signin_faq) {
            ProblemSigningInActivity activity = (ProblemSigningInActivity) requireActivity();
            LogUtils.log("Helpshift - Launch Pages");
            HelpEventsHandler callback = new HelpEventsHandler();
            callback.activity = activity;

            // The events listener is registered only when Helpshift reports that it is installed,
            // and this happens before either help path opens.
            if (HelpshiftSdk.isInstalled()) {
                AppLogger.log("Helpshift", "setHelpshiftEventsListener() is called: " + callback, null);
                HelpshiftSdk.setHelpshiftEventsListener(callback);
            }
            String appId = PreferenceHelper.getStringPref(activity, "appId");
            // With no stored appId, help falls back to a web page in WebViewActivity titled with
            // the help string.
            if (appId == null) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("FRAGMENT NAME", "ProblemSigningInActivity");
                intent.putExtra("URL",
                        "https://help.example/a/app/?p=web&s=log-in-security-and-password-user-name-recovery&l=en");
                intent.putExtra("webview_title", activity.getString(R.string.help));
                activity.startActivity(intent);
            }else {
                ArrayMap config = new ArrayMap<>();
                // Turns off Contact Us for the section opened below.
                config.put("enableContactUs", "NEVER");
                // Lazily create the shared launcher instance before opening the section
                synchronized (HelpLauncher.LOCK) {
                    if (HelpLauncher.instance == null) {
                        HelpLauncher.instance = new HelpLauncher();
                    }
                }
                // showSection is static and takes no instance; the lock above only makes sure
                // HelpLauncher.instance is set before it runs.
                HelpLauncher.showSection(activity, "4", config);

            }

        }
    }
}
