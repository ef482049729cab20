/*
 * Hosts a full-screen video screen locked to sensor landscape in one fragment container, and
 * finishes when the player reports it is closed. On creation it reuses the fragment stored under a
 * fixed tag or builds a new one. For a new fragment it picks a presenter from the configured
 * stream type and links the presenter and fragment to each other. It then places the fragment in
 * the container.
 */
package com.caldeto.tc2.video.edimax.watchlive.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;

import app.adapter.AppConfig;
import contract.VideoPresenterContracts;
import app.live.presenter.LiveStreamPresenter;
import app.live.presenter.RawVideoPresenter;

public class EdimaxVideoLiveStreamActivity extends BaseActivity {

    @Override
    public final void onPlayerClosed() {
        finish();
    }

    @Override
    public final void applyOrientationPolicy() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // fullscreen before any layout is attached.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_watch_live);

        final FragmentManager fm = getSupportFragmentManager();
        EdimaxVideoLiveStreamFragment liveStreamFragment = (EdimaxVideoLiveStreamFragment) fm
                .findFragmentByTag("edimax_live_video_fragment_id");
        // A new fragment and presenter are built only when none is found under the tag; a found
        // fragment is reused as is.
        if (liveStreamFragment == null) {
            liveStreamFragment = new EdimaxVideoLiveStreamFragment();
            VideoPresenterContracts presenter;
            // stream type 2001 uses the live stream presenter, all others the raw video one
            if (AppConfig.streamType == 2001) {
                presenter = new LiveStreamPresenter();
            } else {
                presenter = new RawVideoPresenter();
            }
            // The field and the onSuccess call give the fragment and the presenter references to
            // each other.
            liveStreamFragment.presenter = presenter;
            presenter.onSuccess(liveStreamFragment);
        }
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // This tag must match the lookup tag above, or a later onCreate would not find this
        // fragment and would build a duplicate.
        transaction.replace(R.id.container, liveStreamFragment,
                "edimax_live_video_fragment_id");
        transaction.commit();
    }
}
