/*
 * Observer bound to a home fragment and the camera list it held when observing began. A null
 * update, or the very same list object, is ignored. Any other list, compared by reference rather
 * than by content, removes every observer this fragment has on the cameras LiveData, dismisses the
 * progress bar and redraws the widget list.
 */
package com.caldeto.tc2.home.view;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import app.camera2.CamerasManager;

public final class HomeListObserver implements Observer {
    public final HomeFragment fragment;

    public final List initialList;

    public HomeListObserver(HomeFragment homeFragment, List list) {
        this.fragment = homeFragment;
        this.initialList = list;
    }

    // Once a different list arrives, stop observing and refresh the widgets.
    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        HomeFragment homeFragment = this.fragment;
        homeFragment.getClass();
        if (list != null) {
            List previousList = this.initialList;
            if (previousList != list) {
                Objects.toString(previousList);
                list.toString();
                list.size();
                CamerasManager.instance.getCamerasLiveData().removeObservers(homeFragment);
                homeFragment.dismissProgressBar();
                homeFragment.widgetAdapter.notifyDataSetChanged();
            }
        }
    }
}
