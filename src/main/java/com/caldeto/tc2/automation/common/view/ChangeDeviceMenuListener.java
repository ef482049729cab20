/*
 * Handles the two items of the summary screen's device popup. One opens
 * AddNewPartnerDeviceActivity through the fragment's result launcher with requestCode 1000. The
 * other starts AddNewDeviceActivity with the fragment's filtered thermostats as a sparse
 * parcelable array under "device_list_for_icon". The popup is dismissed after any item, and true
 * is returned so the click counts as handled.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.caldeto.tc2.R;

public final class ChangeDeviceMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AutomationSummaryFragment fragment;

    public ChangeDeviceMenuListener(AutomationSummaryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AutomationSummaryFragment fragment = this.fragment;
        if (item.getItemId() == R.id.add_or_remove_device) {
            Intent intent = new Intent(fragment.context, AddNewPartnerDeviceActivity.class);
            intent.putExtra("requestCode", 1000);
            fragment.cdaActivityResultLauncher.launch(intent);
        } else if (item.getItemId() == R.id.change_device_icon) {

            Intent intent = new Intent(fragment.context, AddNewDeviceActivity.class);
            Bundle extras = new Bundle();
                extras.putSparseParcelableArray("device_list_for_icon", fragment.filterThermostats());
            intent.putExtras(extras);
            fragment.startActivity(intent);
        }
        fragment.popupMenu.dismiss();

        return true;
    }
}
