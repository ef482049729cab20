package loopback.jobs.automation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.AddNewPartnerDeviceActivity;
import com.caldeto.tc2.automation.common.view.AutomationSummaryFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentActivity;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity;

import app.helper.AppHelper;
import constants.DeviceTypeConstants;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 42: the Devices tab's menu offers adding devices: the partner tiles, and a partner's tile starts its account
 * link (the partner's own sign-in page is a cloud the host can't reach, so the test stops at the enrolment screen);
 * the Genie tile's link runs on the Flutter screen, whose page the test plays through its channel (its exit asks
 * first: cancel stays, exit leaves).
 */
@RunWith(RobolectricTestRunner.class)
public class AddPartnerDeviceTest {

    @Test
    public void theFirstPartnerTileStartsItsAccountLink() throws Exception {
        DashboardActivity dashboard = App.signIn();
        AutomationSummaryFragment summary = (AutomationSummaryFragment) App.tab(dashboard, AppHelper.AUTOMATION_TAB)
                .getChildFragmentManager().findFragmentByTag("f");
        assertTrue("no device list", App.until(() -> summary.adapter != null, 10000));

        summary.manageMenuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.add_or_remove_device, 0);
        Intent next = App.started(dashboard, 2000);
        assertNotNull("the menu opened no screen", next);
        AddNewPartnerDeviceActivity partners = App.open(AddNewPartnerDeviceActivity.class, next);
        RecyclerView tiles = partners.findViewById(R.id.partner_devices_recyclerview);
        assertEquals(DeviceTypeConstants.PARTNER_COUNT, tiles.getAdapter().getItemCount());

        // the first tile is the thermostat partner's (its sign-in is an OAuth page)
        tiles.findViewHolderForAdapterPosition(DeviceTypeConstants.FIRST_TYPE).itemView.performClick();
        Intent enrol = App.started(partners, 2000);
        assertNotNull("the tile started no account link", enrol);
        assertEquals(PartnerDevicesEnrollmentActivity.class.getName(), enrol.getComponent().getClassName());
        assertEquals(DeviceTypeConstants.FIRST_TYPE, enrol.getIntExtra("PARTNER_DEVICE_TYPE_ID", -1));

        // the Genie page's exit asks first: cancel stays on the page, exit leaves it for the partner list
        tiles.findViewHolderForAdapterPosition(DeviceTypeConstants.GENIE_TYPE).itemView.performClick();
        Intent left = App.started(partners, 2000);
        assertNotNull("the Genie tile opened nothing", left);
        BaseFlutterActivity leaving = App.open(BaseFlutterActivity.class, left);
        App.flutterCall("confirm_exit_setup", null);
        AlertDialog exit = exitDialog(leaving);
        assertEquals(leaving.getString(R.string.exit_setup_questionmark), shadowOf(exit).getTitle().toString());
        assertEquals(leaving.getString(R.string.msg_are_you_sure_want), shadowOf(exit).getMessage().toString());
        assertEquals(leaving.getString(R.string.cancel), exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle(300);
        assertFalse("cancel left the page", leaving.isFinishing());
        App.flutterCall("confirm_exit_setup", null);
        exit = exitDialog(leaving);
        assertEquals(leaving.getString(R.string.exit), exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(300);
        assertTrue("exit stays on the page", leaving.isFinishing());
        shadowOf(partners).receiveResult(left, shadowOf(leaving).getResultCode(), shadowOf(leaving).getResultIntent());
        App.idle(300);
        assertFalse("the partner list closed", partners.isFinishing());

        // the Genie tile opens the Flutter screen's Genie sign-in; the page (played here) signs in and reports the
        // linked account, and the screens close back to the Devices tab
        tiles.findViewHolderForAdapterPosition(DeviceTypeConstants.GENIE_TYPE).itemView.performClick();
        Intent genie = App.started(partners, 2000);
        assertNotNull("the Genie tile opened nothing", genie);
        assertEquals("genie_login", genie.getStringExtra("launch_screen"));
        BaseFlutterActivity flutter = App.open(BaseFlutterActivity.class, genie);
        assertEquals("genie", App.flutterCall("genie_login", null));
        App.flutterCall("genie_enrollment_success", null);
        assertTrue("the Flutter screen stays open", flutter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flutter).getResultCode());
        shadowOf(partners).receiveResult(genie, shadowOf(flutter).getResultCode(), shadowOf(flutter).getResultIntent());
        App.idle(300);
        assertTrue("the partner list stays open", partners.isFinishing());
    }

    private static AlertDialog exitDialog(BaseFlutterActivity flutter) {
        for (Fragment f : flutter.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing()) return (AlertDialog) ((DialogFragment) f).getDialog();
        }
        throw new AssertionError("the page's exit asked nothing");
    }
}
