/*
 * Builds a read-only list of the doorbell's identity from two sources: the DoorBell parcel under
 * "skybell_object" and the shared settings. onCreate reads the parcel and onSaveInstanceState
 * writes it back under the same key. refreshView turns it into rows. With no DoorBell the list
 * holds only the name row.
 */
package com.caldeto.tc2.ellefen.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.list.SettingsAdapter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.video.model.camera.DoorBell;
import com.caldeto.tc2.video.model.device.Device;
import com.caldeto.tc2.video.model.device.DeviceConfiguration;

import java.util.ArrayList;

/**
 * The doorbell's device information: its name, serial number, MAC and firmware version, read from
 * the doorbell ("skybell_object") and its settings. Nothing here is edited.
 */
public class DoorBellDeviceInfoFragment extends DoorBellSettingsFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public DoorBell doorBell;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state is used when present; the fragment arguments are read only when there is
        // none.
        Bundle source = bundle != null ? bundle : getArguments();
        if (source != null) {
            this.doorBell = BundleCompat.getParcelable(source, "skybell_object", DoorBell.class);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_device_info, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_skybell_device_info);
        refreshView();
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return inflate;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("skybell_object", this.doorBell);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void refreshView() {
        ArrayList<SettingsItem> list = new ArrayList<>();
        // The partner name from settings wins, and the doorbell's own name is the fallback; when
        // both are missing the row gets null.
        String name = this.settings != null ? this.settings.getPartnerDeviceName() : null;
        if (name == null && this.doorBell != null) {
            name = this.doorBell.getDeviceName();
        }
        list.add(new SettingsItem(name, 0, R.string.device_name, false));
        if (this.doorBell != null) {
            Device device = this.doorBell.getCamera().getDevice();
            DeviceConfiguration configuration = device.configuration;
            // Firmware is null when the configuration or its firmware entry is missing, and the
            // firmware row is still added.
            String firmware = configuration != null && configuration.getFirmware() != null
                    ? configuration.getFirmware().getVersion() : null;
            list.add(new SettingsItem(device.serialNumber, 0, R.string.serial_number, false));
            list.add(new SettingsItem(device.macAddress, 0, R.string.mac_id, false));
            list.add(new SettingsItem(firmware, 0, R.string.firmware_version, false));
        }
        this.recyclerView.setAdapter(new SettingsAdapter(getContext(), list, this));
    }

    @Override
    public final void onClick(View view) {
        // The rows only show information.
    }
}
