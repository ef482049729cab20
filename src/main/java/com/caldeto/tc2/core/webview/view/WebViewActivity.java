/*
 * Shows a web page screen: the toolbar title comes from the "webview_title" extra or falls back to
 * the app name, the up arrow is enabled, and on first creation a WebViewFragment2 is added to the
 * container with a copy of the intent's extras as its arguments. The up arrow is sent through the
 * back dispatcher, so it acts like the system back.
 */
package com.caldeto.tc2.core.webview.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;

/**
 * Shows a web page in {@link WebViewFragment2}: the intent's extras ("URL", "webview_title" and
 * the fragment's flags) become the fragment's arguments.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra("webview_title");
        toolbar.setTitle(title != null ? title : getString(R.string.app_name));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a restore the fragment manager brings back the fragment tagged "WebViewFragment"
        // itself, so adding another here would put a second web view in the container.
        if (savedInstanceState == null) {
            WebViewFragment2 fragment = new WebViewFragment2();
            // With no extras the fragment gets an empty bundle rather than null arguments.
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "WebViewFragment").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back callbacks registered with the dispatcher, such as the fragment's, see this
            // before the activity's own back handling.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
