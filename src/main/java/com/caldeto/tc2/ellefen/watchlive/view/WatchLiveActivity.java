/*
 * Hosts the live-view screen. It creates or restores the tagged WatchLiveFragment, gives it the
 * doorbell from the intent, and attaches the fragment to the container. Each onCreate makes a new
 * presenter: the live one when AppConfig.appMode is 2001, the demo one otherwise. The presenter is
 * wired to the fragment through onSuccess. If the intent carries a signal strength, that value
 * goes to the presenter too. The fragment calls back into this host to close the player or apply
 * the orientation policy.
 */
package com.caldeto.tc2.ellefen.watchlive.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.automation.lock.AutomationLockPresenter;
import app.adapter.AppConfig;
import app.doorbell.watchlive.contract.WatchLiveContract;
import app.doorbell.watchlive.WatchLiveDemoPresenter;
import app.doorbell.watchlive.WatchLivePresenter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.panelsecurityactions.view.PanelLockActionFragment;
import com.caldeto.tc2.core.panelsecurityactions.view.PanelSecurityActionFragment;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.video.model.camera.DoorBell;

import java.util.Objects;

public class WatchLiveActivity extends BaseActivity implements WatchLiveFragment.WatchLiveHost {
    public AutomationLockPresenter binding;
    public PanelLockActionFragment lockFragment;
    public PanelSecurityActionFragment securityFragment;
    /**
     * True when the portrait_only resource is false. Either way, applyOrientationPolicy requests
     * portrait.
     */
    public boolean isPortraitOnly = false;

    @Override
    public final void onPlayerClosed() {
        // With no fragment, closing finishes the activity. In full screen it stops streaming and
        // then finishes. Otherwise it only returns the screen to portrait, which is orientation
        // value 1.
        WatchLiveFragment watchLiveFragment = (WatchLiveFragment) getSupportFragmentManager().findFragmentByTag("watch_live_fragment_id");
        if (watchLiveFragment == null) {
            finish();
        } else if (watchLiveFragment.fullScreenMode) {
            watchLiveFragment.setErrorVisibility(8, 8);
            watchLiveFragment.presenter.stopStreaming();
            finish();
        } else {
            setRequestedOrientation(1);
        }
    }

    @Override
    public final void applyOrientationPolicy() {
        this.isPortraitOnly = !getResources().getBoolean(R.bool.portrait_only);
        setRequestedOrientation(1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_watch_live);
        // A value of -1 means the extra is missing, and then no signal level is passed on.
        int intExtra = getIntent().getIntExtra("SkyBell_signal_strength", -1);
        DoorBell doorBell = UIUtils.getDoorBell(getIntent());
        FragmentManager fragmentManager = getSupportFragmentManager();
        WatchLiveFragment watchLiveFragment = (WatchLiveFragment) fragmentManager.findFragmentByTag("watch_live_fragment_id");
        // After recreation the fragment manager brings back the tagged fragment, so a new one with
        // the doorbell argument is made only the first time.
        if (watchLiveFragment == null) {
            watchLiveFragment = new WatchLiveFragment();
            Bundle args = new Bundle();
            args.putParcelable("skybell_object", doorBell);
            watchLiveFragment.setArguments(args);
        }
        // host is a plain field that is not restored with the fragment, so it is set again on
        // every creation.
        watchLiveFragment.host = this;
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, watchLiveFragment, "watch_live_fragment_id");
        transaction.commit();
        WatchLiveContract watchLiveDemoPresenter;
        // Only appMode 2001 chooses WatchLivePresenter; every other value uses the demo presenter.
        if (AppConfig.appMode == 2001) {
            watchLiveDemoPresenter = new WatchLivePresenter();
        } else {
            watchLiveDemoPresenter = new WatchLiveDemoPresenter();
        }
        watchLiveFragment.presenter = watchLiveDemoPresenter;
        Objects.toString(watchLiveDemoPresenter);
        // The presenter gets the fragment here, after the fragment's presenter field already
        // points at it.
        watchLiveDemoPresenter.onSuccess(watchLiveFragment);
        if (intExtra != -1) {
            watchLiveDemoPresenter.setSignalLevel(intExtra);
        }
    }
}
