/*
 * Sets up an enrollment screen for linking a Skybell device: it tags the shared enrollment session
 * with type 1026, builds a fresh flow controller rooted at "MainFlow", then opens the
 * "SKYBELL_LIST" screen.
 */
package com.caldeto.tc2.ellefen.view;

import android.os.Bundle;
import android.view.MenuItem;

import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity;

import controller.FlowController;
import flow.FlowNode;
import session.EnrollmentSession;

public final class SkybellGen5LinkingSetUpActivity extends CameraEnrollmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The session type is set before any fragment is shown, so the first screen already sees
        // it.
        EnrollmentSession.getInstance().enrollmentType = 1026;
        flowController = new FlowController(new FlowNode(null, "MainFlow"), getNavigationHost());
        showFragment("SKYBELL_LIST", new Bundle());
    }

    @Override
    public void finishWithSuccess() {
        // -1 is Activity.RESULT_OK, which reports success to the caller.
        setResult(-1);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the set-up fragment triggers close handling; the superclass still handles the item.
        if (currentFragment instanceof SkybellGen5LinkingSetUpFragment) {
            onCloseSelected();
        }
        return super.onOptionsItemSelected(item);
    }
}
