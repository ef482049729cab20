package com.caldeto.tc2.video.camera.view;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;

public class AddCameraActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_camera);
        setResult(RESULT_OK);
    }

    @Override
    public final void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
        setContentView(R.layout.activity_add_camera);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // RESULT_OK whatever the user did on screen; onCreate has set it already, as a result set
        // after finish (leaving with back) no longer reaches the caller.
        setResult(RESULT_OK);
    }
}
