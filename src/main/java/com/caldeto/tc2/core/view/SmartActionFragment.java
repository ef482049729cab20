package com.caldeto.tc2.core.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The smart actions tab page of the main screen: it inflates fragment_smart_action.
 */
public class SmartActionFragment extends NestedFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.caldeto.tc2.R.layout.fragment_smart_action, container, false);
    }
}
