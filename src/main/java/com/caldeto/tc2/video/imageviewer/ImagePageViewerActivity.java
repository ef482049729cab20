/*
 * Shows a set of images in a swipeable pager with a tab strip, can mark an event record as viewed
 * on the server, and hands a result back when closed. Title, date, the event record and the viewed
 * flag come from the launching intent or a saved bundle. They are kept in fields that onResume,
 * the save callbacks and onPlayerClosed read. The pager adapter built here calls back into
 * onSaveSucceeded, onSaveEmpty and onSaveFailed. The viewed request answers through onResponse,
 * which sets the record's viewed flag, and onPlayerClosed puts the list position and the flag into
 * the result intent for the caller.
 */
package com.caldeto.tc2.video.imageviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.events.ViewAwarenessEventRequest;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.google.android.material.tabs.TabLayout;

import apierror.ApiFailedException;
import app.events9.RequestDispatcher;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

public class ImagePageViewerActivity extends BaseActivity implements ImagePagerAdapter.ImageSaveCallback, SubscriptionCallback {
    public String title;
    public ConfirmationDialogFragment confirmationDialog;
    public String date;
    /**
     * Event record whose id is sent in the viewed request and whose list position is returned on
     * close; when null, neither happens.
     */
    public EventRecord eventRecord;
    /**
     * While true, every resume sends the viewed request; the value is also echoed back in the
     * result intent.
     */
    public boolean shouldFireViewedApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page_viewer);
        // Title, date, eventRecord and shouldFireViewedApi are saved and restored on recreation.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            date = savedInstanceState.getString("date");
            // Chooses between the class-typed and the untyped getParcelable overloads; both read
            // the same key that onSaveInstanceState writes.
            if (DeviceUtils.useTypedParcelableApi()) {
                eventRecord = savedInstanceState.getParcelable("IMAGE_VIEWER_EVENT_RECORD", EventRecord.class);
            } else eventRecord = savedInstanceState.getParcelable("IMAGE_VIEWER_EVENT_RECORD");
            shouldFireViewedApi = savedInstanceState.getBoolean("IMAGE_VIEWER_SHOULD_FIRE_VIEWED_API", false);
        } else {
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
            date = intent.getStringExtra("date");
            if (DeviceUtils.useTypedParcelableApi()) {
                eventRecord = intent.getParcelableExtra("IMAGE_VIEWER_EVENT_RECORD", EventRecord.class);
            } else eventRecord = intent.getParcelableExtra("IMAGE_VIEWER_EVENT_RECORD");
            shouldFireViewedApi = intent.getBooleanExtra("IMAGE_VIEWER_SHOULD_FIRE_VIEWED_API", false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int pageId = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled as back; the item
        // still goes on to the superclass afterwards.
        if (pageId == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle(title);
            toolbar.setNavigationIcon(R.drawable.leftarrow);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ViewPager viewPager = findViewById(R.id.photos_viewpager);
        // Creating the adapter only when none is set keeps the pager and its current page intact
        // across repeated resumes; the adapter reads the image list once, in its constructor.
        if (viewPager.getAdapter() == null) {
            final ImagePagerAdapter adapter = new ImagePagerAdapter(this, date);
            viewPager.setAdapter(adapter);
        }

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The false argument stops the tabs from being rebuilt automatically when the adapter's
        // data changes.
        tabLayout.setupWithViewPager(viewPager, false);

        // Runs on every resume while the flag is set and a record exists, so each return to the
        // foreground sends the request again; the answer arrives in onResponse because this
        // activity is passed as the callback.
        if (shouldFireViewedApi && eventRecord != null) {
            ViewAwarenessEventRequest request = new ViewAwarenessEventRequest(eventRecord.getEventRecordId());
            RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("date", date);
        outState.putParcelable("IMAGE_VIEWER_EVENT_RECORD", eventRecord);
        outState.putBoolean("IMAGE_VIEWER_SHOULD_FIRE_VIEWED_API", shouldFireViewedApi);
    }

    @Override
    public void onSaveSucceeded() {
        showConfirmation(getString(R.string.msg_the_image_was), getString(R.string.download_completed));
    }

    @Override
    public void onSaveEmpty() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onSaveFailed() {
        showConfirmation(getString(R.string.msg_the_image_failed), getString(R.string.download_failed));
    }

    @Override
    public void onPlayerClosed() {
        DeviceUtils.cleanUp(this);
        // The result is set only when a record exists, and -1 equals Activity.RESULT_OK. The
        // caller gets the record's list position, the viewed flag and the requestCode it passed
        // in, or -1 if it passed none.
        if (eventRecord != null) {
            Intent intent = new Intent();
            intent.putExtra("dont_load_events", true);
            intent.putExtra("IMAGE_VIEWER_EVENT_RECORD_LIST_POSITION", eventRecord.getListPosition());
            intent.putExtra("IMAGE_VIEWER_SHOULD_FIRE_VIEWED_API", shouldFireViewedApi);
            intent.putExtra("requestCode", getIntent().getIntExtra("requestCode", -1));
            setResult(-1, intent);
        }
        finish();
    }

    /**
     * Parameters come as desc, title, but setDialogContent takes the title first. One fragment instance
     * is reused and its listener is replaced on each call.
     */
    public void showConfirmation(String desc, String title) {
        if (confirmationDialog == null) {
            confirmationDialog = new ConfirmationDialogFragment();
        }
        confirmationDialog.setDialogContent(title, desc, null, getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
                confirmationDialog.dismiss();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        if (!confirmationDialog.isAdded())
            confirmationDialog.show(getSupportFragmentManager(), "confirmation_dialog");
    }

    @Override
    public void onSubscribed(int requestId) {

    }

    @Override
    public void onResponse(BaseResponseModel responseModel) {
        // Responses can arrive after the activity is gone; this guard keeps them from touching its
        // state.
        if (isDestroyed()) {
            return;
        }
        switch (responseModel.getApiKey()) {
            // Only api key 1065 is handled, and it marks the local record as viewed; every other
            // key is ignored.
            case 1065:
                if (eventRecord != null) {
                    eventRecord.setIsaViewedEvent(true);
                }
                break;
        }
    }

    @Override
    public boolean onError(int requestId, Exception exception) {
        return false;
    }

    @Override
    public void onResult(int requestId, ApiFailedException exception) {

    }
}
