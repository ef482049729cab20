/*
 * Screen for choosing the backend environment, a custom base URL, an HTML5 URL override and two
 * runtime toggles. onCreate binds the views, checks the radio button that matches
 * AppHelper.environment, and only afterwards attaches EnvironmentSelectionListener, so that
 * initial check does not trigger a switch. The custom URL is stored and applied by
 * onSaveButtonClick, whose single View parameter is the shape of a layout click handler. The HTML5
 * URL goes into CommonCache through html5UrlListener. The two switches write straight to
 * AppHelper.defaultFlag and LogcatRecorder.
 */
package com.caldeto.tc2.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.LogcatRecorder;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseActivity;

import app.cache.CommonCache;
import app.adapter.AppConfig;
import app.util.AppHelper;

import java.util.Objects;

public class EnvironmentSwitcherActivity extends BaseActivity {
    public static final int defaultValue;
    public RadioButton etRadio;
    public RadioButton qaStagingRadio;
    public RadioButton prodRadio;
    public RadioButton customRadio;
    public EditText customUrlEdit;
    public Button saveButton;
    public Button saveButtonHtml5;
    public LinearLayout versionLayout;
    public Button versionButton;
    public EditText customUrlHtml5Edit;
    public SwitchCompat scenesSwitch;
    public SwitchCompat fileLogSwitch;

    static {
        defaultValue = 0;
    }

    /**
     * Shows (0) or hides (4, View.INVISIBLE) the custom URL field and its save button together,
     * then refills the field from the "custom_environment_url" preference whenever one is stored.
     * A saved custom URL therefore reappears even while the field is hidden.
     */
    public final void applyCustomUrlVisibility(int visibility) {
        EditText editText = this.customUrlEdit;
        editText.setVisibility(visibility);
        Button button = this.saveButton;
        button.setVisibility(visibility);
        String storedUrl = PreferenceHelper.getStringPref(this, "custom_environment_url");
        if (storedUrl != null) {
            editText.setText(storedUrl);
        }
    }

    /**
     * Ends the screen with result code -9999 for the calling activity.
     */
    @Override
    public final void onPlayerClosed() {
        setResult(-9999);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_environment_switcher);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title and icon are set only when the layout has a toolbar; the second
        // setSupportActionBar call below runs either way.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle(getString(R.string.select_env));
            toolbar.setNavigationIcon(R.drawable.leftarrow);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.env_group);
        this.etRadio = (RadioButton) findViewById(R.id.et);
        this.qaStagingRadio = (RadioButton) findViewById(R.id.qa_staging);
        this.prodRadio = (RadioButton) findViewById(R.id.prod);
        this.customRadio = (RadioButton) findViewById(R.id.custom);
        this.customUrlEdit = (EditText) findViewById(R.id.custom_url);
        this.saveButton = (Button) findViewById(R.id.save_button);
        this.versionLayout = (LinearLayout) findViewById(R.id.version_layout);
        this.versionButton = (Button) findViewById(R.id.version_button);
        this.saveButtonHtml5 = (Button) findViewById(R.id.save_button_html5);
        this.customUrlHtml5Edit = (EditText) findViewById(R.id.custom_url_html5);
        this.scenesSwitch = (SwitchCompat) findViewById(R.id.scenes_switch);
        this.fileLogSwitch = (SwitchCompat) findViewById(R.id.file_log);
        // This URL is only the starting text; the watcher below enables the HTML5 save button once
        // the text is non-empty and differs from it.
        this.customUrlHtml5Edit.setText(AppHelper.html5BaseUrl);
        this.saveButtonHtml5.setOnClickListener(this.html5UrlListener);
        // The version row is shown only for the "et" environment, compared without regard to case.
        if (AppHelper.environment.equalsIgnoreCase("et")) {
            this.versionLayout.setVisibility(0);
        }
        this.customUrlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // A null or empty field disables the custom URL save button.
                boolean enabled = editable != null && editable.length() > 0;
                EnvironmentSwitcherActivity.this.saveButton.setEnabled(enabled);
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.customUrlHtml5Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The check runs on the new text. Example: typing one character after the base URL
                // enables saving, while deleting back to exactly the base URL, or to nothing,
                // disables it.
                boolean enabled = !charSequence.toString().equals(AppHelper.html5BaseUrl) && charSequence.length() > 0;
                EnvironmentSwitcherActivity.this.saveButtonHtml5.setEnabled(enabled);
            }
        });
        String environment = AppHelper.environment;
        // Hash-based string dispatch: 65535 marks no match, and each hash case still confirms with
        // equals because different strings can share a hash. "staging" maps to 0, "custom" to 1,
        // "et" to 2 and "prod" to 3. Any other value leaves every radio unchecked and the custom
        // URL views as the layout defines them.
        char c = 65535;
        switch (environment.hashCode()) {
            case 3247:
                if (environment.equals("et")) {
                    c = 2;
                    break;
                }
                break;
            case 3449687:
                if (environment.equals("prod")) {
                    c = 3;
                    break;
                }
                break;
            case -1897523141:
                if (environment.equals("staging")) {
                    c = 0;
                    break;
                }
                break;
            case -1349088399:
                if (environment.equals("custom")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            this.qaStagingRadio.setChecked(true);
            applyCustomUrlVisibility(4);
        } else if (c == 1) {
            this.customRadio.setChecked(true);
            // Only the custom environment shows the URL input when the screen opens.
            applyCustomUrlVisibility(0);
        } else if (c == 2) {
            this.etRadio.setChecked(true);
            applyCustomUrlVisibility(4);
        } else if (c == 3) {
            this.prodRadio.setChecked(true);
            applyCustomUrlVisibility(4);
        }
        // Each switch is set from the current global value before its listener is attached, so
        // these setChecked calls do not write back.
        this.scenesSwitch.setChecked(AppHelper.defaultFlag);
        this.scenesSwitch.setOnCheckedChangeListener(new SceneSwitchListener());
        this.fileLogSwitch.setChecked(LogcatRecorder.getInstance().debug);
        this.fileLogSwitch.setOnCheckedChangeListener(new FileLogListener());
        // Attached last so the radio checked above does not re-run the environment switch and
        // rebuild the network clients when the screen opens.
        radioGroup.setOnCheckedChangeListener(new EnvironmentSelectionListener(this));
        // The version button shows the installed app version.
        this.versionButton.setOnClickListener(view -> Toast.makeText(this,
                getString(R.string.env_version) + " " + getVersionName(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the toolbar's up arrow, which is routed through the back
        // dispatcher; super still runs and its result is returned.
        if (menuItem.getItemId() == 16908332) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty version string instead of an exception.
            return "";
        }
    }

    /**
     * Stores the typed URL, clears the HTML5 domain, and selects code 1008, the same code the
     * listener uses for the custom radio. It then notifies AppConfig with 2001 and closes the
     * screen, with the URL stored before setEnvironment runs.
     */
    public void onSaveButtonClick(View view) {
        PreferenceHelper.putStringPref(this, "custom_environment_url", this.customUrlEdit.getText().toString());
        PreferenceHelper.putStringPref(getApplicationContext(), "html5_domain_url", "");
        AppHelper.setEnvironment(1008, this);
        AppConfig.onEnvironmentChanged(2001, view.getContext());
        finish();
    }

    public final View.OnClickListener html5UrlListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Empty input is ignored; otherwise the text goes into the shared CommonCache
            // singleton's additionalInput, not into preferences.
            if (!TextUtils.isEmpty(customUrlHtml5Edit.getText())) {
                int defaultValue = EnvironmentSwitcherActivity.defaultValue;
                Objects.toString(customUrlHtml5Edit.getText());
                CommonCache.getInstance().additionalInput = customUrlHtml5Edit.getText().toString();
            }
        }
    };
}
