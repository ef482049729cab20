/*
 * Shows the biometric sign-in switch, which is enabled only when "isRemember" is set and the
 * device can authenticate. Taps go to BiometricToggleListener, which either stores "UseBiometric"
 * or starts setup through biometricLauncher. The setup result returns to onActivityResult, because
 * this fragment is the launcher's callback. After a successful setup, a KeyStoreCipher key is
 * created off the main thread unless "isKeyCreated" is already set. biometricAuthCallback then
 * records the key, or turns the preference and the switch off on failure. onResume syncs the
 * switch with the preference and the device's biometric readiness.
 */
package com.caldeto.tc2.settings.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.KeyStoreCipher;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;

import app.cardbrand.HelpLauncher;
import biometric.BiometricHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import schedulers.IoScheduler;
import uischedulers.MainScheduler;
import mvp.Presenter;
import presenters.AboutPresenter;

/**
 * This is the Security settings fragment
 */

public class SecuritySettingsFragment extends BaseFragment implements ActivityResultCallback<ActivityResult> {

    public static final int INITIAL_VALUE = 0;

    public Context fragmentContext;
    public SwitchCompat biometricSwitch;
    public ActivityResultLauncher<Intent> biometricLauncher;
    public AboutPresenter presenter;
    /**
     * The state the user last asked for. It is saved across recreation, and onActivityResult sets
     * the switch to its opposite when the result is not recognised.
     */
    public boolean biometricEnabled;
    /**
     * Observes the key-creation callable on the main thread. Both onNext and onError remove the
     * loading message shown in onActivityResult.
     */
    public final Observer<Object> biometricAuthCallback = new Observer<Object>() {

        @Override
        public final void onNext(Object result) {
            // Any emitted value means the callable finished without throwing. The flag stops the
            // key from being created again.
            PreferenceHelper.putBooleanPref(fragmentContext,
                    "isKeyCreated", true);
            dismissProgressBar();
        }

        @Override
        public final void onComplete() {
            //On complete stub
        }

        @Override
        public final void onSubscribe(Disposable d) {
        }

        @Override
        public final void onError(Throwable e) {
            // Key creation failed: turn the preference off and remove the loading message.
            PreferenceHelper.putBooleanPref(fragmentContext, "UseBiometric", false);
            // The toggle listener ignores this change because the switch is not pressed.
            biometricSwitch.setChecked(false);
            dismissProgressBar();
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        fragmentContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            biometricEnabled = savedInstanceState.getBoolean("BIOMETRIC_SIGN_IN_ENABLED");
        }
        presenter = new AboutPresenter();
        presenter.view = this;
        // Registered in onCreate, as AndroidX requires result launchers to be registered before
        // the fragment is started.
        biometricLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_security, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        biometricSwitch = view.findViewById(R.id.toggle_biometric_signin);
        ImageView biometricHelpIcon = view.findViewById(R.id.biometric_signin_help);
        TCTextView biometricDisabledTextView = view.findViewById(R.id.biometric_disabled);
        biometricHelpIcon.setOnClickListener(v -> HelpLauncher.launch(getActivity(), "35"));
        // Without a remembered login or biometric hardware that can authenticate, the switch is
        // disabled and an explanation is shown.
        if (PreferenceHelper.getBooleanPref(fragmentContext, "isRemember") && BiometricHelper.canAuthenticate2(fragmentContext)) {
            biometricSwitch.setEnabled(true);
            setViewVisibility(biometricDisabledTextView, View.GONE);
        } else {
            biometricSwitch.setEnabled(false);
            setViewVisibility(biometricDisabledTextView, View.VISIBLE);
        }
        expandTouchArea(biometricHelpIcon);
        // Attached last, so the setup steps above trigger nothing.
        biometricSwitch.setOnCheckedChangeListener(new BiometricToggleListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The switch shows on only when the preference is set and biometrics are ready.
        biometricSwitch.setChecked(PreferenceHelper.getBooleanPref(fragmentContext, "UseBiometric") &&
                BiometricHelper.isBiometricReady(fragmentContext));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("BIOMETRIC_SIGN_IN_ENABLED", biometricEnabled);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Only results whose data carries requestCode 200 are handled. A result with no data, or
        // with another code, takes the else branch.
        if (result.getData() != null && result.getData().getIntExtra("requestCode", -1) == 200) {
            // RESULT_OK enables biometrics. Any other result code stores false and unchecks the
            // switch.
            boolean isEnabled = result.getResultCode() == Activity.RESULT_OK;
            PreferenceHelper.putBooleanPref(getActivity(), "UseBiometric", isEnabled);
            biometricSwitch.setChecked(isEnabled);
            // On success, the loading message stays up until biometricAuthCallback receives the
            // result of the key check.
            if (isEnabled) {
                showProgress(fragmentContext.getString(R.string.loading));
                Observable.fromCallable(() -> {
                            // Creates the cipher key unless it is already there.
                            if (!PreferenceHelper.getBooleanPref(fragmentContext, "isKeyCreated")) {
                                new KeyStoreCipher(fragmentContext);
                            }
                            // The observer does not read this value; it only marks completion.
                            return false;
                        })
                        .subscribeOn(IoScheduler.io())
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(biometricAuthCallback);
            }
        } else {
            // For example, if biometricEnabled is true the switch is unchecked. The preference is
            // left as it was.
            biometricSwitch.setChecked(!biometricEnabled);
        }
    }
}
