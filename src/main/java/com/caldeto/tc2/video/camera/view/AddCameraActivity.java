package com.caldeto.tc2.video.camera.view;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;

public class AddCameraActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
        setContentView(R.layout.activity_add_camera);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Reports RESULT_OK every time the activity stops, whatever the user did on screen.
        setResult(RESULT_OK);
    }
}
