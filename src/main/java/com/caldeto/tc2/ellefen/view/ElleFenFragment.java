/*
 * Shows the door bell setup start screen and creates its presenter. J6 inflates the layout and
 * binds six views. When ConnectivityUtils.isSetupUnavailable() is true, it hides both start
 * buttons and the steps, time and title views and sets a different message in the initial text
 * view. Both buttons get click listeners built from this fragment and 23. H6 creates an
 * ElleFenPresenterImpl and attaches this fragment to it, and getPresenter returns it.
 * showNoInternetDialog shows an OK-only dialog that just dismisses.
 */
package com.caldeto.tc2.ellefen.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import logging.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.ViewClickListener;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.view.BaseFragment2;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;

import mvp.Presenter;

import presenter.ElleFenPresenterImpl;

public class ElleFenFragment extends BaseFragment2 {
    /*
     * Companion Object
     */
    public static final String TAG = ElleFenFragment.class.getSimpleName();
    public static final String className = ElleFenFragment.class.getCanonicalName();

    /*
     * Variables
     */
    public TCTextView titleView;
    public Button startNewSetupButton;
    public TCTextView newSetupTimeView;
    public TCTextView newSetupStepsView;
    public TCTextView initialSetupTextView;
    public Button startExistingSetupButton;
    /**
     * Null until H6 runs; getPresenter returns whatever is stored here.
     */
    public Presenter presenter;

    /*
     * Default Overrides
     */

    @Override
    public View J6(LayoutInflater onflater, ViewGroup container, Bundle savedInstanceState) {


        View view = onflater.inflate(R.layout.fragment_skybell_setup, container, false);
        startNewSetupButton = (Button) view.findViewById(R.id.start_skybell_new_setup);
        startExistingSetupButton = (Button) view.findViewById(R.id.start_skybell_existing_setup);
        initialSetupTextView = (TCTextView) view.findViewById(R.id.initial_setup_text_view);
        newSetupStepsView = (TCTextView) view.findViewById(R.id.newsetup_steps);
        newSetupTimeView = (TCTextView) view.findViewById(R.id.newsetup_time);
        titleView = (TCTextView) view.findViewById(R.id.title);

        // Both branches set the initial text view; only the unavailable branch hides the other
        // five views, leaving that message alone on screen.
        if (ConnectivityUtils.isSetupUnavailable()) {
            setViewsVisibility(View.GONE, startNewSetupButton, startExistingSetupButton,
                    newSetupStepsView, newSetupTimeView, titleView);
            initialSetupTextView.setValidText(u6(R.string.msg_the_skybell_on));
        } else {
            initialSetupTextView.setValidText(u6(R.string.msg_the_skybell_syncing));
        }


        // Both buttons get listeners built from this fragment and the value 23, passed as it
        // stands.
        startNewSetupButton.setOnClickListener(new ViewClickListener(this, 23));
        startExistingSetupButton.setOnClickListener(new androidx.media3.ui.g_2(this, 23));
        return view;
    }

    @Override
    public void H6(Bundle savedInstanceState) {
        super.H6(savedInstanceState);
        // The presenter is created with the value 2 as it stands and attached to this fragment
        // before getPresenter can return it.
        presenter = new ElleFenPresenterImpl(2);
        presenter.attach(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    /*
     * Overrides
     */

    @Override
    public boolean handleBackPress() {

        // Always false: this fragment takes no back-press action of its own.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void Q6() {
        super.Q6();

        AppLog.debug(TAG, "onPause");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void S6() {
        super.S6();

        AppLog.debug(TAG, "onResume");
    }

    /*
     * Dialogs
     */
    public final void showNoInternetDialog() {
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        final String tag = TAG;
        String title = a6().getResources().getString(R.string.no_internet);
        String message = u6(R.string.msg_your_device_does);

        String button2 = u6(R.string.ok);

        // The same tag names the dialog and is used when showing it. The negative text is null, OK
        // dismisses, and cancel and parceling do nothing.
        dialogFragment.setupDialogWithTag(tag, title, message, null, button2,
                new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }


                    @Override
                    public void onOkClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {

                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {

                    }

                });
        // The dialog is shown only when a6() returns non-null.
        if (a6() != null) {
            dialogFragment.H7(a6().A0(), tag);
        }
    }

}
