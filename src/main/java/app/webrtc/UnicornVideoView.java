/*
 * View contract that exposes a camera settings fragment and shows or hides a stream loading
 * indicator.
 */
package app.webrtc;

import app.ui.base.BaseView;

import com.caldeto.tc2.video.unicorn.view.CameraSettingsBaseFragment;

public interface UnicornVideoView extends BaseView {
    CameraSettingsBaseFragment getStreamView();

    void hideStreamLoading();

    void showStreamLoading();
}
