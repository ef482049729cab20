/*
 * Hosts the problem-signing-in screens in R.id.container under a toolbar. It tracks the page shown
 * in pageDisplayed, so the toolbar title survives recreation through the saved instance state. The
 * up arrow and onPlayerClosed both go through showProblemSigningInPage. That method either swaps
 * back to ProblemSigningInFragment or, when the fragment with the checked tag is absent, opens
 * LoginActivity and finishes.
 */
package com.caldeto.tc2.core.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.cache.CommonCache;
import com.caldeto.tc2.R;
import com.caldeto.tc2.login.view.LoginActivity;

public class ProblemSigningInActivity extends BaseActivity {
    /**
     * Page ids stored in pageDisplayed and in the saved state; 1 is also the initial value.
     */
    public static final int
            PSI_PAGE = 1,
            FGPWD_PAGE = 2,
            PWD_PAGE = 3;
    public Toolbar toolbar;
    public int pageDisplayed = 1;

    @Override
    public final boolean allowsNetworkDialogs() {
        // Network dialogs, like transitions below, are allowed only once the shared cache holds a
        // session id.
        return CommonCache.getInstance().sessionId != null;
    }

    @Override
    public final boolean isTransitionAllowed() {
        return CommonCache.getInstance().sessionId != null;
    }

    @Override
    public final void onPlayerClosed() {
        showProblemSigningInPage();
    }

    /**
     * Shows Problem Signing in Fragment, or returns to the login screen
     */
    public final void showProblemSigningInPage() {
        // Only the fragment under this tag counts as a sub-page; if none is present, the activity
        // is left for the login screen.
        if (getSupportFragmentManager().findFragmentByTag("com.caldeto.tc2.core.view.z") != null) {
            final androidx.fragment.app.FragmentManager transactionFrag = getSupportFragmentManager();
            final androidx.fragment.app.FragmentTransaction transaction = transactionFrag.beginTransaction();
            transaction.replace(R.id.container, new ProblemSigningInFragment(), "problem_signing_in");
            transaction.commit();
            toolbar.setTitle(getString(R.string.problems_signing_in));
            pageDisplayed = PSI_PAGE;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_CLEAR_SCREEN_CONTENTS", true);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_DO_NOT_SHOW_ANIMATION", true);
            startActivity(intent);
            // Finishing removes this activity, so pressing back from login does not return here.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_common);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.problems_signing_in));
        toolbar.setNavigationIcon(R.drawable.leftarrow);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and only the title is reset from the saved page.
        if (savedInstanceState == null) {
            final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            final androidx.fragment.app.FragmentTransaction emContainerTransaction;
            emContainerTransaction = fm.beginTransaction();
            emContainerTransaction.add(R.id.container, new ProblemSigningInFragment(), "problem_signing_in");
            emContainerTransaction.commit();
        } else {
            pageDisplayed = savedInstanceState.getInt("page_displayed");
            // Within this class only PSI_PAGE is assigned; unknown page values leave the title set
            // above.
            switch (pageDisplayed) {
                case PSI_PAGE:
                    toolbar.setTitle(getString(R.string.problems_signing_in));
                    break;
                case FGPWD_PAGE:
                    toolbar.setTitle(R.string.forgot_your_username);
                    break;
                case PWD_PAGE:
                    toolbar.setTitle(R.string.forgot_password);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation is handled here and still passed to the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            showProblemSigningInPage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to pick the toolbar title.
        outState.putInt("page_displayed", pageDisplayed);
    }
}
