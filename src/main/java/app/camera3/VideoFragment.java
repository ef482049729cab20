/*
 * Backs a video screen as a nested fragment: onCreate builds a PartnerCameraPresenter, hands this
 * fragment to it, and getPresenter returns it to the base class. Whether the screen counts as
 * active follows the inherited userVisible flag, and the layout is inflated fresh each time the
 * view is created.
 */
package app.camera3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.NestedFragment;

import presenter.BasePresenter;

public class VideoFragment extends NestedFragment {
    public PartnerCameraPresenter presenter;

    @Override
    public final boolean isActive() {
        // Reports activity from the visibility flag kept by NestedFragment, not from lifecycle
        // state.
        return this.userVisible;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PartnerCameraPresenter partnerCameraPresenter = new PartnerCameraPresenter(0);
        this.presenter = partnerCameraPresenter;
        // The presenter field is assigned before onSuccess receives this fragment; before onCreate
        // runs, getPresenter returns null.
        partnerCameraPresenter.onSuccess(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the view is not attached here; the fragment machinery adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final BasePresenter getPresenter() {
        return this.presenter;
    }
}
