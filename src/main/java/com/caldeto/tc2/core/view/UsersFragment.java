package com.caldeto.tc2.core.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates fragment_users. Every override delegates to super, except Z6.
 */
public class UsersFragment extends NestedFragment {

    @Override
    public final void V6(Bundle savedInstanceState) {
        super.V6(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.caldeto.tc2.R.layout.fragment_users, container, false);
    }

    @Override
    public final void Y6() {
        super.Y6();
    }

    /**
     * Z6 does not call super; it only sets R to true.
     */
    @Override
    public final void Z6() {
        R = true;
    }

    @Override
    public final void d7() {
        super.d7();
    }

    @Override
    public final void f7() {
        super.f7();
    }

}
