/*
 * Shows one setup step whose in-page button goes forward, the same as onNext. It also relabels the
 * activity's next button as skip. Forward goes to the enrolled camera view and back returns to
 * notification setup.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ui.BaseDiyFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity
import app.settings2.AppSettings

class SetupMotionFragment : BaseDiyFragment() {

    lateinit var  mSessionManager: AppSettings

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mSessionManager = AppSettings.getInstance()
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_setup_motion_wizard, container, false)

        // Initialize UI
        val dibaActivity = activity as DIYBaseActivity
        // The host must be a DIYBaseActivity and also a CameraEnrollmentActivity; any other host
        // makes one of the casts throw.
        dibaActivity.setNextButtonText(getString(R.string.skip))

        val mBtnSetupNotification: Button =
            rootView.findViewById(R.id.setup_motion)


        mBtnSetupNotification.setOnClickListener { onNext() }

        (activity as CameraEnrollmentActivity?)!!.setToolbarTitle(resources.getString(R.string.setup))

        return rootView
    }

    /**
     * {@inheritDoc}
     */
    override fun onNext() {
        navigateTo("VIEW_ENROLLED_CAMERA")
    }

    /**
     * {@inheritDoc}
     */
    override fun goBack() {
        navigateTo("SETUP_NOTIFICATION")
    }
}
