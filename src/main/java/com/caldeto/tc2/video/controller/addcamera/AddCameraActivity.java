/*
 * Shows the add-camera layout and always reports RESULT_OK to the activity that started it,
 * whether the user leaves by finishing or the screen is stopped.
 */
package com.caldeto.tc2.video.controller.addcamera;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.BaseActivity;

public class AddCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_add_camera);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setResult(RESULT_OK);
    }

    @Override
    public void finish() {
        // The result must be set before super.finish(), because the result is captured when
        // finishing begins.
        setResult(RESULT_OK);
        super.finish();
    }
}
