/*
 * Robolectric tests of the event history tab: listing, marking a favourite and filtering events,
 * opening a video or snapshot event, downloading a clip, and stepping through a clip of pictures.
 * Each test signs in, opens the tab with openTab and finds rows with row, which scrolls until the
 * text shows. choose and list pick options of pop-up menus. filter drives the filter screen and
 * passes its request and result through parcels to and from the dashboard. download plays the
 * system's download service by fetching the requested URI and broadcasting completion.
 */
package loopback.jobs.events;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.os.Environment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.core.videoplayer.VideoPlayerActivity;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.adapter.EventsTabFragment;
import com.caldeto.tc2.video.imageviewer.ImagePageViewerActivity;
import com.caldeto.tc2.video.imageviewer.ImagePlayerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import loopback.jobs.home.Home;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import android.os.Parcel;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import com.caldeto.tc2.events.filter.view.FiltersActivity;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: browse the event history and act on its events. */
@RunWith(RobolectricTestRunner.class)
public class EventHistoryTest {

    @Before
    @After
    public void freshStart() throws IOException {
        Home.freshStart(); // also after: the next tests expect the seed state
    }

    @Test
    public void theActivityTabListsTheEventsMarksOneAsFavouriteAndFiltersThem() throws IOException {
        // Arms partition 2 from outside the app before sign-in, so the history holds an arming
        // event on the panel's second partition besides Disarmed.
        Home.fromAnotherPhone("PUT", "api/v2/locations/2001/devices/3001/partitions/arm?armType=0&userCode=1234&partitions=2");
        DashboardActivity dashboard = App.signIn();
        StandInServer server = App.server();
        RecyclerView list = openTab(dashboard);
        View row = row(list, "Disarmed");
        // The Disarmed row must carry the signed-in user's name.
        assertTrue(Home.shows(row, StandInServer.USERNAME));
        // The star opens a pop-up menu. The idle lets it show before choose picks its Favorite
        // option.
        row.findViewById(R.id.event_fav_image).performClick();
        App.idle(300);
        choose(dashboard.getString(R.string.favorite));
        // The server's list must equal exactly Disarmed, so a wrong or doubled favourite fails the
        // wait.
        Home.until(() -> server.favouriteEvents().equals(List.of("Disarmed")), 10000);

        // Armed Away is found before any filter, so its presence afterwards shows the filter kept
        // it, not that it loaded late.
        row(list, "Armed Away");
        filter(dashboard, tab(dashboard), "Security", "Garage"); // the panel's second partition
        // Both conditions are checked in one poll: the filter must drop Disarmed and keep Armed
        // Away, not just empty the list.
        Home.until(() -> Home.row(list, "Disarmed") == null && Home.row(list, "Armed Away") != null, 10000);

        filter(dashboard, tab(dashboard), "Automation", null); // a type with no security event
        Home.until(() -> Home.row(list, "Armed Away") == null, 10000);

        filter(dashboard, tab(dashboard), null, null); // Clear all: nothing is left ticked, the whole history shows
        row(list, "Armed Away");
    }

    /** Job 23: a camera event's video opens in the player, a snapshot event's picture in the image viewer; the video downloads. */
    @Test
    public void anEventsVideoAndSnapshotOpenFromTheActivityTab() throws IOException {
        DashboardActivity dashboard = App.signIn();
        RecyclerView list = openTab(dashboard);
        row(list, "Motion clip").findViewById(R.id.events_view).performClick();
        Intent player = App.started(dashboard, 10000);
        assertNotNull("the video event opened nothing", player);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player is taken from the opened screen's PlayerView. A duration of 1000 is the
        // served clip's, and shows it was loaded and parsed.
        Player clip = ((PlayerView) App.open(VideoPlayerActivity.class, player).findViewById(R.id.clipVideo)).getPlayer();
        assertTrue("the player did not load the clip", App.until(() -> clip.getDuration() == 1000, 10000));
        assertNull(clip.getPlayerError());

        // the snapshot's picture is downloaded by the system's download service (played here), then shown
        row(list, "Snapshot").findViewById(R.id.events_view).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) dashboard.getSystemService(Context.DOWNLOAD_SERVICE));
        assertTrue("the snapshot's download was not queued", App.until(() -> downloads.getRequestCount() == 1, 10000));
        long id = 0;
        while (downloads.getRequest(id) == null) id++;
        // Completing the download broadcasts it, which is what makes the app open the image
        // viewer.
        download(dashboard, downloads, id);
        Intent viewer = App.started(dashboard, 10000);
        assertNotNull("the downloaded snapshot opened nothing", viewer);
        assertEquals(ImagePageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        ImagePageViewerActivity pages = App.open(ImagePageViewerActivity.class, viewer);
        // The single snapshot gives the viewer a single page.
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.photos_viewpager)).getAdapter().getCount());

        // the clip's row menu downloads it, once the user confirms, into the phone's downloads
        row(list, "Motion clip").findViewById(R.id.download_image).performClick();
        App.idle(300);
        choose(dashboard.getString(R.string.download));
        App.idle(300);
        // The confirmation dialog is found by its tag. Null means the Download choice did not ask
        // first.
        DialogFragment ask = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("download_confirmation_dialog");
        assertNotNull("the download was not asked to be confirmed", ask);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the lambda hand the found file back, since locals captured by a
        // lambda must be effectively final.
        File[] saved = new File[1];
        assertTrue("the clip was not downloaded", App.until(() -> {
            File[] clips = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .listFiles((dir, name) -> name.startsWith("Motion clip_") && name.endsWith(".mp4"));
            // listFiles returns null for a missing or unreadable directory, which is treated like
            // finding no file.
            saved[0] = clips == null || clips.length == 0 ? null : clips[0];
            return saved[0] != null && saved[0].length() > 0;
        }, 10000));
        // In an MP4 file, bytes 4 to 7 hold the ftyp box type, so this checks that the saved bytes
        // are the clip's video.
        assertEquals("ftyp", new String(Files.readAllBytes(saved[0].toPath()), 4, 4, StandardCharsets.US_ASCII));
        // the completion is told on screen and the row's spinner goes
        String told = dashboard.getString(R.string.download_completed) + "\n" + saved[0].getPath();
        assertTrue("the download was not told", App.until(() -> ShadowToast.showedToast(told), 10000));
        assertTrue("the row's spinner stayed", App.until(() ->
                row(list, "Motion clip").findViewById(R.id.download_progress).getVisibility() != View.VISIBLE, 10000));
    }

    /** Job 23: a clip of pictures (video type 2) is downloaded frame by frame and played in the image player. */
    @Test
    public void aClipOfPicturesPlaysInTheImagePlayerWherePreviousStepsBack() throws IOException {
        DashboardActivity dashboard = App.signIn();
        // Set before the row is tapped, so the clip's answer is pictures rather than a video.
        App.server().answerClipsAsPictures();
        RecyclerView list = openTab(dashboard);
        row(list, "Motion clip").findViewById(R.id.events_view).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) dashboard.getSystemService(Context.DOWNLOAD_SERVICE));
        assertTrue("the clip's pictures were not queued", App.until(() -> downloads.getRequestCount() == 3, 10000));
        // id probes upward and skips ids with no request; done counts completed downloads. The
        // loop ends after the three queued ones.
        for (long id = 0, done = 0; done < 3; id++) {
            if (downloads.getRequest(id) != null) {
                download(dashboard, downloads, id);
                done++;
            }
        }
        Intent frames = App.started(dashboard, 10000);
        assertNotNull("the downloaded pictures opened nothing", frames);
        ImagePlayerActivity pictures = App.open(ImagePlayerActivity.class, frames);
        // paused, then moved to its last frame: previous steps back a frame at a time
        pictures.findViewById(R.id.pause).performClick();
        // Pausing first stops playback from moving the frame between presses.
        for (int i = 0; i < pictures.frameCount; i++) pictures.findViewById(R.id.next).performClick();
        for (int back = 2; back <= 3; back++) {
            pictures.findViewById(R.id.previous).performClick();
            // With 3 frames, back 2 expects frameFiles[1] and back 3 expects frameFiles[0]: each
            // previous press moves one frame down. The shown bitmap's source path tells which
            // frame file is on screen.
            assertEquals(pictures.frameFiles[pictures.frameCount - back].getPath(), shadowOf(((BitmapDrawable)
                    pictures.frameView.getDrawable()).getBitmap()).getCreatedFromPath());
        }
    }

    /** Plays the system's download service for the download: fetches its file, then reports it done. */
    static void download(DashboardActivity dashboard, ShadowDownloadManager downloads, long id) throws IOException {
        // Robolectric keeps the request the app queued, with the destination and URI the app set
        // on it.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        File file = new File(request.getDestination().getPath());
        // The destination's directory may not exist yet on the test host.
        file.getParentFile().mkdirs();
        // The URI is fetched directly from the test JVM, so it has to be reachable over a plain
        // URL connection.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        // The status is set before the broadcast, since the app's receiver can query the download
        // manager for this id as soon as the broadcast arrives.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        dashboard.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    /** Opens the Activity tab; returns its event list. */
    static RecyclerView openTab(DashboardActivity dashboard) {
        // Selecting the page and idling lets the pager create the tab's fragment, which tab then
        // finds.
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.EVENTS_TAB);
        App.idle(1000);
        return tab(dashboard).requireView().findViewById(R.id.events_recycler_view);
    }

    static EventsTabFragment tab(DashboardActivity dashboard) {
        EventsTabFragment tab = null;
        // The last EventsTabFragment found wins; the result is null if the pager has not created
        // one.
        for (Fragment f : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof EventsTabFragment) tab = (EventsTabFragment) f;
        }
        return tab;
    }

    /** The row that shows the text, scrolled to as the user would; fails if none shows it within ten seconds. */
    static View row(RecyclerView list, String text) {
        Home.until(() -> {
            // Scrolling one position at a time binds rows further down the list, so a row that
            // starts off screen gets a view that Home.row can find.
            for (int i = 0; i < list.getAdapter().getItemCount() && Home.row(list, text) == null; i++) {
                list.scrollToPosition(i);
                App.idle(100);
            }
            return Home.row(list, text) != null;
        }, 10000);
        // Looked up again after the wait, because the loop's view may have been rebound since.
        return Home.row(list, text);
    }

    /** Opens the filter screen from the tab's filter menu, checks the section (or its row; none: a start day, then Clear all) and presses Done. */
    static void filter(DashboardActivity dashboard, EventsTabFragment tab, String section, String row) {
        tab.requireView().findViewById(R.id.filter).performClick();
        App.idle(300);
        // The latest popup may be left over from earlier, so isShowing tells whether this press
        // opened one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu != null && menu.isShowing()) choose(dashboard.getString(R.string.filters)); // a master user's menu
        // The filter screen was started for a result. Here it is opened by hand from the recorded
        // intent.
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        // The parcel round trip gives the screen its own copy of the intent, as the system's
        // hand-over would.
        FiltersActivity screen = App.open(FiltersActivity.class, parcelled(asked.intent));
        ExpandableListView sections = screen.findViewById(R.id.events_filters_list);
        View header = section == null ? null : Home.row(sections, section);
        // A section that is asked for but not shown fails here, before the header is used below.
        assertTrue("no section " + section, section == null || header != null);
        if (section == null) {
            // first a start day picked in the date range's picker: the row shows it as the start date
            Home.row(sections, screen.getString(R.string.date_and_time)).findViewById(R.id.date_selector).performClick();
            App.idle(300);
            // The picker is found by its tag once the date row's selector has opened it.
            DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("StartDatePicker");
            Calendar day = Calendar.getInstance();
            // Today is picked. Calendar months count from 0, so the check below passes MONTH + 1
            // to formatDateParts.
            picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
            App.idle(300);
            // The date row is scrolled into view so that Home.row can find its text; the list goes
            // back to the top afterwards for Clear all.
            sections.setSelection(sections.getCount() - 1); // the date row, last
            App.idle(300);
            assertNotNull("start day not set", Home.row(sections, DateUtils2.formatDateParts(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))));
            sections.setSelection(0);
            screen.findViewById(R.id.clear_all).performClick();
            App.idle(300);
            // Only rows that are currently laid out are checked, and rows without a checkbox view
            // are skipped.
            for (int i = 0; i < sections.getChildCount(); i++) {
                View tick = sections.getChildAt(i).findViewById(R.id.checked_item);
                assertTrue("Clear all left a row ticked", tick == null || !((Checkable) tick).isChecked());
            }
        } else if (row == null) {
            // With no row given, the header's own checkbox ticks the whole section.
            header.findViewById(R.id.checked_item).performClick();
        } else {
            // Clicking the header expands the group, so that its child rows are laid out for the
            // lookup.
            sections.performItemClick(header, sections.getPositionForView(header), 0);
            App.idle(300);
            View child = Home.row(sections, row);
            assertTrue("no row " + row, child != null);
            child.findViewById(R.id.checked_item).performClick();
        }
        App.idle(300);
        screen.findViewById(R.id.done).performClick();
        App.idle(300);
        // The screen's result code and result intent reach the dashboard as an activity result,
        // matched to the original request intent, with the result parcelled as the system would.
        shadowOf(dashboard).receiveResult(asked.intent, shadowOf(screen).getResultCode(),
                parcelled(shadowOf(screen).getResultIntent()));
        App.idle(500);
    }

    /** The intent as the system hands it on: written to a parcel and read back. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, so it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been read from it.
        parcel.recycle();
        return copy;
    }

    /** Chooses an option of the pop-up menu on screen. */
    static void choose(String title) {
        // The most recent popup is used, so the caller must already have opened the menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = list(popup.getContentView());
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // contentEquals compares the menu item's title as a CharSequence, which need not be a
            // String.
            if (title.contentEquals(((MenuItem) options.getAdapter().getItem(i)).getTitle())) {
                // No view is passed; the list's click handling gets the position and id, both set
                // to i.
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    /**
     * Depth-first search that returns the first ListView at or under v, or null when there is
     * none.
     */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
