/*
 * Final screen of the panel Wi-Fi setup: it relabels the shared Next button as done, sends Next on
 * to the connectivity instructions and makes back close the whole activity.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.BaseDiyFragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.diy.view.DIYBaseActivity;

/**
 * A fragment shown once the panel's wifi setup has succeeded
 *
 */
public class PanelWifiSetupSuccessFragment extends BaseDiyFragment
{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_panel_wifi_setup_success, container, false);
        ((PanelEnrollmentActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.setup_wifi));
        ((DIYBaseActivity) getActivity()).setNextButtonText(getString(R.string.done_caps));
        return view;
    }

    @Override
    public final void goBack() {
        // getActivity returns null once the fragment is detached, so finish is called only while
        // it is attached.
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @Override
    public final void onNext() {
        navigateTo("PANEL_CONNECTIVITY_INSTRUCTION");
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
