/*
 * Reacts to the environment radio buttons on the switcher screen. For whichever button is now
 * checked, it shows a toast, passes an environment code to AppHelper, stores the same code under
 * "default_env", and updates the switcher's custom-URL and HTML5 URL fields. The saved HTML5
 * domain is cleared first and the Retrofit clients are rebuilt last, so both happen on every
 * change, even when the id matches no branch.
 */
package com.caldeto.tc2.login.view;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import app.network.RetrofitClients;
import app.util.AppHelper;

public final class EnvironmentSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final EnvironmentSwitcherActivity activity;

    public EnvironmentSelectionListener(EnvironmentSwitcherActivity environmentSwitcherActivity) {
        this.activity = environmentSwitcherActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int view) {
        int defaultValue = EnvironmentSwitcherActivity.defaultValue;
        EnvironmentSwitcherActivity environmentSwitcherActivity = this.activity;
        // Cleared before any branch, so a previously saved HTML5 domain never survives an
        // environment change, even when the checked id matches none of the four buttons.
        PreferenceHelper.putStringPref(environmentSwitcherActivity.getApplicationContext(), "html5_domain_url", "");
        if (view == R.id.et) {
            Toast.makeText(environmentSwitcherActivity.getApplicationContext(), environmentSwitcherActivity.getString(R.string.selected) + " :" + environmentSwitcherActivity.getString(R.string.et), 0).show();
            AppHelper.setEnvironment(1001, environmentSwitcherActivity);
            PreferenceHelper.putIntPref(1001, environmentSwitcherActivity.getApplicationContext(), "default_env");
            // 4 is View.INVISIBLE: preset environments hide the custom URL box and its save
            // button. The HTML5 field is then reset to whatever AppHelper.html5BaseUrl holds after
            // setEnvironment has run.
            environmentSwitcherActivity.applyCustomUrlVisibility(4);
            environmentSwitcherActivity.customUrlHtml5Edit.setText(AppHelper.html5BaseUrl);
        } else if (view == R.id.qa_staging) {
            Toast.makeText(environmentSwitcherActivity.getApplicationContext(), environmentSwitcherActivity.getString(R.string.selected) + " :" + environmentSwitcherActivity.getString(R.string.qa_staging), 0).show();
            AppHelper.setEnvironment(1004, environmentSwitcherActivity);
            PreferenceHelper.putIntPref(1004, environmentSwitcherActivity.getApplicationContext(), "default_env");
            environmentSwitcherActivity.applyCustomUrlVisibility(4);
            environmentSwitcherActivity.customUrlHtml5Edit.setText(AppHelper.html5BaseUrl);
        } else if (view == R.id.prod) {
            Toast.makeText(environmentSwitcherActivity.getApplicationContext(), environmentSwitcherActivity.getString(R.string.selected) + " :" + environmentSwitcherActivity.getString(R.string.prod), 0).show();
            AppHelper.setEnvironment(1003, environmentSwitcherActivity);
            PreferenceHelper.putIntPref(1003, environmentSwitcherActivity.getApplicationContext(), "default_env");
            environmentSwitcherActivity.applyCustomUrlVisibility(4);
            environmentSwitcherActivity.customUrlHtml5Edit.setText(AppHelper.html5BaseUrl);
        } else if (view == R.id.custom) {
            Toast.makeText(environmentSwitcherActivity.getApplicationContext(), environmentSwitcherActivity.getString(R.string.selected) + " :" + environmentSwitcherActivity.getString(R.string.custom), 0).show();
            AppHelper.setEnvironment(1008, environmentSwitcherActivity);
            PreferenceHelper.putIntPref(1008, environmentSwitcherActivity.getApplicationContext(), "default_env");
            // 0 is View.VISIBLE, which exposes the custom URL input, prefilled from preferences by
            // applyCustomUrlVisibility. The HTML5 field is emptied rather than set to a base URL.
            environmentSwitcherActivity.applyCustomUrlVisibility(0);
            environmentSwitcherActivity.customUrlHtml5Edit.setText("");
        }
        // Runs after setEnvironment and the preference write in every branch, and also when no
        // branch matched.
        RetrofitClients.initRetrofit();
    }
}
