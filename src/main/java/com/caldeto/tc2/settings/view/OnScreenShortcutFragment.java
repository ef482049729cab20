/*
 * Lets the user choose whether the floating action button opens voice control or the keypad,
 * stored as the boolean preference "fab_voice". onCreate reads the saved choice. onCreateView
 * checks the matching radio button and hides the keypad option where the keypad is unsupported.
 * onClick stores the new choice, refreshes the host's button icon when needed and logs an
 * analytics event.
 */
package com.caldeto.tc2.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;

import analytics.AppHelper;
import app.cache.CommonCache;
import com.caldeto.tc2.core.utils.AppUtils;
import mvp.Presenter;
import presenters.AboutPresenter;

/**
 * This is the Fragment which displays shortcut for quick system control.
 */
public class OnScreenShortcutFragment extends BaseFragment implements View.OnClickListener {
    public RadioButton voiceControlRadio;
    public RadioButton keypadRadio;
    public View keypadDivider;
    public boolean voiceControlSelected;
    public AboutPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the view exists, so onCreateView can check the right radio button.
        voiceControlSelected = PreferenceHelper.isFabVoiceEnabled(getActivity());
        presenter = new AboutPresenter();
        presenter.view = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_screen_shortcut, container, false);
        voiceControlRadio = view.findViewById(R.id.radio_voice_control);
        keypadRadio = view.findViewById(R.id.radio_keypad);
        keypadDivider = view.findViewById(R.id.keypad_divider);
        voiceControlRadio.setOnClickListener(this);
        keypadRadio.setOnClickListener(this);
        if (!AppUtils.isKeypadSupported()) {
            // 8 is View.GONE, so the keypad option and its divider disappear entirely.
            setVisibilityAll(8, keypadRadio, keypadDivider);
        }
        if (voiceControlSelected) {
            voiceControlRadio.setChecked(true);
        } else {
            keypadRadio.setChecked(true);
        }
        return view;
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.radio_voice_control) {
            voiceControlSelected = true;
        } else if (view.getId() == R.id.radio_keypad) {
            // The keypad choice sticks only when the keypad is supported. Otherwise it falls back
            // to voice: an unsupported keypad gives true.
            voiceControlSelected = !AppUtils.isKeypadSupported();
        }
        PreferenceHelper.putBooleanPref(getActivity(), "fab_voice",
                voiceControlSelected);
        // The icon is refreshed only when the choice differs from the value read back from
        // preferences. The host must be a BaseActivity for the cast.
        if (voiceControlSelected != PreferenceHelper
                .isFabVoiceEnabled(getActivity())) {
            ((BaseActivity) requireActivity()).updateFabIcon();
        }
        if (voiceControlSelected) {
            AppHelper.trackEventWithCategory(getContext(), "Floating Action Button", "Selected Action",
                    getString(R.string.voice_control));
        } else {
            AppHelper.trackEventWithCategory(getContext(), "Floating Action Button", "Selected Action",
                    getString(R.string.keypad));
        }
    }

}
