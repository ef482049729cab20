/*
 * Nested fragment that hosts the automation summary in its child container. In onCreate it creates
 * an AutomationRootPresenter and hands itself to the presenter through onSuccess. refresh and
 * onLoadComplete forward states 1 and 2 to child fragments. resetPageViewTime swaps in a new
 * AutomationSummaryFragment.
 */
package com.caldeto.tc2.automation.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.NestedFragment;

import automationroot.AutomationRootPresenter;
import mvp.Presenter;

public class AutomationRootFragment extends NestedFragment {

    public AutomationRootPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only from onCreate on, so getPresenter returns null before that.
        presenter = new AutomationRootPresenter(0);
        presenter.onSuccess(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.automation_root_fragment, container, false);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void refresh() {
        notifyChildrenState(1);
    }

    @Override
    public void onLoadComplete() {
        notifyChildrenState(2);
    }

    @Override
    public void resetPageViewTime() {
        super.resetPageViewTime();
        AutomationSummaryFragment fragment = new AutomationSummaryFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace drops the previous summary fragment, and nothing goes on the back stack, so
        // repeated resets never pile up copies.
        transaction.replace(R.id.root_frame, fragment, "f");
        transaction.commit();
    }
}
