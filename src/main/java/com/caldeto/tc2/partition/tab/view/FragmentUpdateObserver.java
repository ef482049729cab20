/*
 * Delivers LiveData changes to one of two fragment types, chosen by the integer kind given at
 * construction. For kind 0 the value is a settings response, and a non-null one may prompt
 * PanelStatusManager to request security status. For any other kind the value is a camera: its row
 * in the tab's adapter is refreshed and a toast reports two firmware upgrade states. The kind must
 * match both the target's class and the observed value's type, since both are cast without checks.
 */
package com.caldeto.tc2.partition.tab.view;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.home.data.model.response.SystemSettingsGetResponse;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.model.camera.ICamera;

import app.video.layout.FirmwareUpgradeState;
import app.panel2.PanelStatusManager;
import app.unicorn.util.CameraUtils;

public final class FragmentUpdateObserver implements Observer {
    public final BaseFragment target;
    // 0: target is a ZenroRelFragment, anything else: a CameraTabFragment
    public final int kind;

    public FragmentUpdateObserver(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object e) {
        // kind picks how both target and the incoming value are cast, so a kind that does not
        // match the observed LiveData fails with ClassCastException at the first cast.
        switch (kind) {
            case 0:
                ZenroRelFragment fragment = (ZenroRelFragment) target;
                SystemSettingsGetResponse event = (SystemSettingsGetResponse) e;
                if (event != null) {
                    // Arming command features are requested only for a non-null settings event,
                    // and only while the fragment is neither removing nor detached and no features value is loaded yet.
                    if (!fragment.isRemoving() && !fragment.isDetached() && PanelStatusManager.getInstance().commandLiveData.getValue() == null) {
                        if (PanelStatusManager.getInstance() != null)
                            PanelStatusManager.getInstance().requestSecurityStatus();
                    }
                }
                break;
            default:
                // Every kind other than 0 lands here, so the target must be a CameraTabFragment
                // and each emitted value an ICamera.
                CameraTabFragment tabFragment = (CameraTabFragment) target;
                ICamera cam = (ICamera) e;
                // The position comes from matching the camera's device id against the tab's own
                // list, not from the adapter.
                int pos = CameraUtils.CameraHelper.indexOfCamera(tabFragment.cameraList, cam.getDeviceId());

                // The range guard skips notification for any index outside 0 to size-1, so an
                // out-of-range result from the lookup leaves the list untouched.
                if (tabFragment.cameraAdapter != null && pos >= 0 && pos < tabFragment.cameraList.size())
                    tabFragment.cameraAdapter.notifyItemChanged(pos);

                // The toast does not depend on the row refresh above. Upgradable shows the success
                // message, UpgradeFailed shows the failure message, and every other state shows
                // nothing.
                if (cam.getCamera().getDevice().configuration.getFirmware().getUpgradeState() == FirmwareUpgradeState.Upgradable)
                    Toast.makeText(tabFragment.requireActivity(), tabFragment.getString(R.string.msg_successfully_updated_firmware), Toast.LENGTH_LONG).show();
                else if (cam.getCamera().getDevice().configuration.getFirmware().getUpgradeState() == FirmwareUpgradeState.UpgradeFailed)
                    Toast.makeText(tabFragment.requireActivity(), tabFragment.getString(R.string.msg_firmware_update_failed), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
