/*
 * Hosts a VideoPlayerFragment full screen in landscape, reusing a fragment already tagged
 * "video_player" when the activity is recreated. When the player closes, either through the Host
 * callback or through BaseActivity's back-press callback, it releases the player and returns a
 * RESULT_OK intent carrying the overlay flag and the event-list position. The activity finishes
 * itself whenever it stops.
 */
package com.caldeto.tc2.core.videoplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.view.BaseActivity;

public class VideoPlayerActivity extends BaseActivity implements VideoPlayerFragment.Host {

    @Override
    public final void applyOrientationPolicy() {
        // 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE; BaseActivity.onCreate calls this
        // in place of its own portrait policy.
        setRequestedOrientation(6);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; it is set before super.onCreate so
        // that it applies before any content is created.
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_live);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        VideoPlayerFragment player = (VideoPlayerFragment) supportFragmentManager.findFragmentByTag("video_player");
        Fragment newInstance = player == null ? new VideoPlayerFragment() : player;
        player = (VideoPlayerFragment) newInstance;
        // The host is assigned every time, because a fragment restored by the FragmentManager is a
        // new object without this reference.
        player.host = this;
        FragmentTransaction fragmentTransition = supportFragmentManager.beginTransaction();
        // Replacing with the same tag keeps a single player in the container, which later lookups
        // by "video_player" rely on.
        fragmentTransition.replace(R.id.container, newInstance, "video_player");
        fragmentTransition.commit();
    }

    @Override
    public final void onStop() {
        // Finishing on stop means the player never stays in the background; coming back to it
        // needs a new launch.
        super.onStop();
        finish();
    }

    @Override
    public final void onPlayerClosed() {
        VideoPlayerFragment playerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentByTag("video_player");
        // These defaults are returned when no player fragment is found.
        int eventRecordListPosition = -1;
        boolean overlayEnabled = false;
        if (playerFragment != null) {
            overlayEnabled = playerFragment.isOverlayEnabled();
            eventRecordListPosition = playerFragment.getEventRecordListPosition();
            playerFragment.releasePlayer();
        }
        // The requestCode extra comes from the launching intent and is -1 when absent.
        Intent intent = AppUtils.buildResultIntent(getIntent().getIntExtra("requestCode", -1));
        intent.putExtra("dont_load_events", true);
        intent.putExtra("IMAGE_VIEWER_SHOULD_FIRE_VIEWED_API", overlayEnabled);
        intent.putExtra("IMAGE_VIEWER_EVENT_RECORD_LIST_POSITION", eventRecordListPosition);
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }
}
