package ui.devices;

import androidx.appcompat.widget.h_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;

import app.framework.NavGroup;
import app.loader.ListLoadTask;

import com.caldeto.tc2.core.utils.KeyedList;

public final class DeviceListPresenter extends NavGroup {

    public final FragmentManager fragmentManager;

    public DeviceListPresenter(h_2 navController, y_2 fragmentManager) {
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
        // 999 swaps the camera list out for the device list, and 998 does the reverse. The
        // containsKey checks keep each key loaded at most once, and any other position does
        // nothing.
        switch(position) {
            case 999:
                if (lists.items.containsKey("CAMERA_LIST"))
                    lists.removeKeyed(lists.items.get("CAMERA_LIST"), "CAMERA_LIST");
                if (!lists.items.containsKey("DEVICE_LIST"))
                    loadList("DEVICE_LIST");
                break;
            case 998:
                if (lists.items.containsKey("DEVICE_LIST"))
                    lists.removeKeyed(lists.items.get("DEVICE_LIST"), "DEVICE_LIST");
                if (!lists.items.containsKey("CAMERA_LIST"))
                    loadList("CAMERA_LIST");
                break;
        }
    }

    public final void loadList(String key) {
        h_2 load = new h_2(4, null);
        load.o = key;
        load.n = this;
        ListLoadTask listLoadTask = new ListLoadTask(load, fragmentManager, 1);
        // The list is registered under its key so that select can find and remove it later.
        children.addKeyed(listLoadTask, key);
    }

}
