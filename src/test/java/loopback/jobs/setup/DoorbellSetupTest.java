/*
 * Opens the camera enrollment screen straight from the dashboard, taps the doorbell row through
 * OwnCameraSetupTest.click, and follows the started intent to the registration activity. It then
 * waits for the server to record a provisioning token. Finally it checks that the registration
 * shows its start step and that the repository's last message equals the first token the server
 * recorded.
 */
package loopback.jobs.setup;

import android.content.Intent;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.ellefen.view.SkybellGen5NewRegistrationSetUpActivity;
import com.caldeto.tc2.ellefen.view.SkybellGen5NewStartSetupFragment;
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity;

import ellefen.repository.SkybellGen5Repository;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 38: add a partner doorbell. Choosing the doorbell opens its registration, whose first step gets the location's
 * provisioning token from the server; the doorbell's own access point (Wi-Fi scan and provisioning) comes next and
 * needs the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellSetupTest {

    @Test
    public void theDoorbellRegistrationGetsAProvisioningToken() throws Exception {
        DashboardActivity dashboard = App.signIn();
        CameraEnrollmentActivity setup = App.open(CameraEnrollmentActivity.class,
                new Intent(dashboard, CameraEnrollmentActivity.class));
        // click taps the first list row whose combined text contains the doorbell label.
        OwnCameraSetupTest.click(setup.currentStep.getView(), setup.getString(R.string.skybell_caps));
        Intent next = App.started(setup, 2000);
        assertNotNull(next);
        assertEquals(SkybellGen5NewRegistrationSetUpActivity.class.getName(), next.getComponent().getClassName());

        SkybellGen5NewRegistrationSetUpActivity registration = App.open(SkybellGen5NewRegistrationSetUpActivity.class, next);
        StandInServer server = App.server();
        // This polls for up to 3 s; a timeout is not asserted here, so the checks below fail
        // instead.
        App.until(() -> !server.provisioningTokens().isEmpty(), 3000);
        // The idle gives the token's reply time to reach the repository and the registration's
        // step.
        App.idle(300);
        assertTrue(registration.currentStep instanceof SkybellGen5NewStartSetupFragment);
        assertEquals(App.server().provisioningTokens().get(0), SkybellGen5Repository.INSTANCE.getLastMessage());
    }
}
