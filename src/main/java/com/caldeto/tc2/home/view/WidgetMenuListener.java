/*
 * Handles the widgets popup menu. The edit_widget item opens WidgetActivity through
 * permissionLauncher with request code 7777, and any other item starts rearranging through
 * setupRearrange. The popup stored on the fragment is then dismissed, and every click is reported
 * as handled.
 */
package com.caldeto.tc2.home.view;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.caldeto.tc2.R;

public final class WidgetMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HomeFragment fragment;

    public WidgetMenuListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        HomeFragment homeFragment = this.fragment;
        homeFragment.getClass();
        if (R.id.edit_widget == menuItem.getItemId()) {
            Intent intent = new Intent(homeFragment.getContext2(), WidgetActivity.class);
            intent.putExtra("requestCode", 7777);
            homeFragment.permissionLauncher.launch(intent);
        } else {
            homeFragment.setupRearrange();
        }
        homeFragment.widgetsPopupMenu.dismiss();
        return true;
    }
}
