/*
 * Hosts the new-user walkthrough fragment and hands every back press to it. The default back
 * handling is never called, so back does not close the activity on its own, and it does nothing if
 * the fragment is absent.
 */
package com.caldeto.tc2.login.controller;

import android.os.Bundle;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.BaseActivity;

public class NewUserWalkThroughActivity extends BaseActivity{

    @Override
    public void onBackPressed() {

        NewUserWalkThroughFragment newUserWalkThroughFragment = (NewUserWalkThroughFragment) getSupportFragmentManager().findFragmentByTag("newuserwalkthrough");
        if (newUserWalkThroughFragment != null) {
            newUserWalkThroughFragment.handleBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);
        // Added only on a fresh start; after recreation the restored fragment keeps the tag that
        // onBackPressed looks up.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.new_user_container,new NewUserWalkThroughFragment(),"newuserwalkthrough").commit();
        }
    }

}
