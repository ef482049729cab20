/*
 * Navigation group that manages device-list children stored by key. It starts with three loaded
 * lists and, when a position is selected, swaps between the camera list and the device list. Each
 * list is loaded by adding a ListLoadTask to the inherited children collection under its key.
 * Those keys are checked before anything is added or removed.
 */
package ui.devices;

import androidx.fragment.app.FragmentManager;

import app.framework.NavArgs;
import app.framework.NavGroup;
import app.loader.ListLoadTask;

import com.caldeto.tc2.core.utils.KeyedList;

public final class DeviceListPresenter extends NavGroup {

    public final FragmentManager fragmentManager;

    /**
     * The inherited children are cleared first, so the group always starts from exactly the
     * add-device, camera and device lists.
     */
    public DeviceListPresenter(NavArgs navController, FragmentManager fragmentManager) {
        super(navController);
        this.fragmentManager = fragmentManager;
        // Clear the list.
        children.clear();
        // Add and load the device lists
        loadList("ADD_DEVICE");
        loadList("CAMERA_LIST");
        loadList("DEVICE_LIST");
    }

    @Override
    public final void select(int position) {
        KeyedList lists = children;
        switch(position) {
            // 999 keeps the device list and drops the camera list, and 998 does the reverse. The
            // containsKey checks mean that selecting 999 twice removes and loads nothing the
            // second time. Other positions change nothing.
            case 999:
                if (lists.keyedItems.containsKey("CAMERA_LIST"))
                    lists.removeKeyed(lists.keyedItems.get("CAMERA_LIST"), "CAMERA_LIST");
                if (!lists.keyedItems.containsKey("DEVICE_LIST"))
                    loadList("DEVICE_LIST");
                break;
            case 998:
                if (lists.keyedItems.containsKey("DEVICE_LIST"))
                    lists.removeKeyed(lists.keyedItems.get("DEVICE_LIST"), "DEVICE_LIST");
                if (!lists.keyedItems.containsKey("CAMERA_LIST"))
                    loadList("CAMERA_LIST");
                break;
        }
    }

    public final void loadList(String key) {
        NavArgs load = new NavArgs(this, key);
        // loadList does not check whether the key is already present; select checks keyedItems
        // before calling it.
        ListLoadTask listLoadTask = new ListLoadTask(load, fragmentManager, 1);
        children.addKeyed(listLoadTask, key);
    }

}
