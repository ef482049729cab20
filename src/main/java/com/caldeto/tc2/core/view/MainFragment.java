/*
 * Hosts the dashboard's tabbed pager: it builds one child page per key in
 * DashboardActivity.tabTitles, binds them to the pager and the activity's TabLayout, and routes
 * drawer choices, notification intents and activity results to a tab or a screen. The constructor
 * subscribes the fragment to a set of EventsBroadcaster object types, whose deliveries land in
 * onSuccess. There they raise the shared ListenerRegistry.instance.sessionCount and post what
 * codes to messageHandler, which draws the Events badge and updates the home page's awareness
 * banner. API replies come back through onResponse and onResult keyed by number, and update the
 * drawer picture, geofence state and dealer branding. onCreate builds tabAdapter before any view
 * exists, and onViewCreated then hands it to the pager in setupTabLayout, so that order must hold.
 */
package com.caldeto.tc2.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.about.AboutActivity;
import com.caldeto.tc2.automation.common.view.AutomationRootFragment;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.DialogDetail;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.LocationModuleFlags;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.data.model.response.events.EventsResponse;
import com.caldeto.tc2.core.feedback.view.FeedbackActivity;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.DispatcherType;
import com.caldeto.tc2.core.utils.EventsBroadcaster;
import com.caldeto.tc2.core.utils.ImageDownloader;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.webview.view.WebViewActivity;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.customviews.TCViewPager;
import com.caldeto.tc2.events.adapter.DispatchEventsFragment;
import com.caldeto.tc2.events.adapter.EventsTabFragment;
import com.caldeto.tc2.home.data.model.response.BitmapResponseModel;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;
import com.caldeto.tc2.home.view.HomeFragment;
import com.caldeto.tc2.network.signalr.models.SignalRPrivacyResponse;
import com.caldeto.tc2.network.signalr.models.partitionstatus.Partition;
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment;
import com.caldeto.tc2.scenes.view.ScenesTabFragment;
import com.caldeto.tc2.scenes.view.SmartSceneWebFragment;
import com.caldeto.tc2.settings.view.SettingsActivity;
import eventtype.EventTypeHelper;
import com.caldeto.tc2.video.camera.view.CameraRootFragment;
import com.caldeto.tc2.video.edimax.watchlive.view.EdimaxVideoLiveStreamActivity;
import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.camera.UnicornCamera;
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsBaseTabFragment;
import com.google.android.material.tabs.TabLayout;

import app.cache.CommonCache;
import app.camera2.CamerasManager;
import dealer.DealerInfo;
import app.camera.state.CameraInfo;
import request.dispatch.RequestDispatcher;
import apierror.ApiFailedException;
import app.maps.GeofenceRequest;
import app.helper.AppHelper;
import app.location.sync2.LocationStatusManager;
import ui.tabs.TabPagerAdapter;
import app.panel2.PanelStatusManager;
import automation2.DeviceDetailPresenter;
import app.events8.ListenerRegistry;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import session.SessionManager;
import app.live.view.LiveStreamView;
import app.ui.base.ListStateCallback;
import app.ui.base.MessageView;
import app.ui.base.TabSelectionListener;
import app.camera3.VideoFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, LiveStreamView, MessageView, RootFragment.RootFragmentListener, ActivityResultCallback<ActivityResult> {
    /**
     * Serves both as the first-partition index in updateBadgeCount and as the describeContents
     * result of the two dialog listeners.
     */
    public static final int ZERO = 0;
    /**
     * What codes handled by messageHandler. onOrientationChanged and onPendingResume send the
     * literal 0, so this constant must stay 0 for them to redraw the badge.
     */
    private static final int HANDLE_EVENT_COUNT = 0;
    /**
     * Sent by onSuccess when an EventStatus record of type 11004 arrives; 104 is sent for types
     * 11001 to 11003.
     */
    private static final int HANDLE_AWARENESS_STARTED = 1;
    private static final int HANDLE_AWARENESS_ENDED = 2;

    /** Read by the fragment's posted tasks when they run. */
    public static int logTag;
    /**
     * Found in the inflated layout in onViewCreated and null before that, which is why
     * updateTabState and setupTabLayout check it first.
     */
    public TCViewPager viewPager;
    /**
     * Built by setupTabFragments during onCreate, before the pager exists, and attached to the
     * pager later in setupTabLayout; its page order follows the keys of tabTitles.
     */
    public TabPagerAdapter tabAdapter;
    /**
     * Belongs to the hosting activity's layout, not to fragment_main, so it is looked up through
     * requireActivity.
     */
    public TabLayout tabLayout;
    /**
     * Stored in onAttach and used for toasts, dialogs, intents and inflating tab rows.
     */
    public Context context;
    public boolean dialogShown;

    /**
     * Index of the last selected page. onPageSelected compares against it so that reporting the
     * same page twice does nothing; updateTabState resyncs it from the pager.
     */
    public int currentPosition;
    /**
     * Set by updateBadgeCount when an event arrives while the page is not resumed; onPendingResume
     * and onOrientationChanged then replay the redraw, and the redraw clears it.
     */
    public boolean needsRefresh;
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started; its results arrive in onActivityResult(ActivityResult).
     */
    public ActivityResultLauncher<Intent> videoLauncher;
    /**
     * Created in onCreate only when the Dealer_branding feature is off; the dealer reply (api key
     * 84) in onResponse binds its details into it.
     */
    public DeviceDetailPresenter presenter;

    /**
     * Listeners run by TabChangeListener when the user taps the tab that is already selected.
     */
    public interface TabRefreshListener {
        void onTabRefresh();
    }

    /**
     * Cleared each time setupTabFragments rebuilds the pages.
     */
    public final ArrayList<TabRefreshListener> refreshListeners = new ArrayList<>();
    public boolean initialized = false;
    /**
     * Main-looper handler that carries the 500 ms delayed notification tasks posted from onResume.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The reminder built by showInfoMessage; showErrorMessage dismisses it when given the same
     * geofence_dialog tag.
     */
    public ConfirmationDialogFragment geofenceDialog;
    /**
     * Once true, onResume stops queuing the geofence reminder for the life of this instance.
     */
    public boolean geofenceDialogShown;
    /**
     * When true, the partitions tab view is not clickable and TabChangeListener moves the pager
     * past that tab; onResume reapplies it to the tab strip.
     */
    public boolean partitionTabLocked;
    /** Set while the events tab offers acknowledging every alarm event (type 15) at once. */
    public boolean showAcknowledgeAll;

    /**
     * Subscriptions are made at construction, before onAttach, with the fragment itself as the
     * callback; matching deliveries are handed to onSuccess, which forwards UI work to
     * messageHandler instead of touching views.
     */
    public MainFragment() {
        EventsBroadcaster eventsBroadcaster = EventsBroadcaster.INSTANCE;
        eventsBroadcaster.collectEvent("PartitionStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("LockStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("ThermostatStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("SwitchStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("EntityInfo", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("BLEEnableStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("EventStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("SIMPLEOFFLINEONLINESTATUS", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("CLIPREADY", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("REGISTRATIONSUCCESS", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("REGISTRATIONFAILURE", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("UNREGISTRATIONSUCCESS", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("SNAPSHOTREADY", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("HOME.DO.PRIVACY", DispatcherType.IO, this);

    }

    /**
     * Built with the Callback-only constructor, so it runs on the looper of the thread that
     * constructs this fragment; all badge and awareness UI updates go through it.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLE_EVENT_COUNT:
                    // The badge is being redrawn now, so a pending replay is no longer needed.
                    needsRefresh = false;
                    // sessionCount is the shared counter raised by updateBadgeCount; for example
                    // three counted deliveries leave it at 3 and the badge reads "3". A zero count
                    // leaves the badge as it is rather than hiding it.
                    int eventCount = ListenerRegistry.instance.sessionCount;
                    if (eventCount > 0 && tabAdapter != null) {
                        View customView = tabLayout.getTabAt(AppHelper.EVENTS_TAB).getCustomView();
                        if (customView != null) {
                            TCTextView tcTextView = customView.findViewById(R.id.tab_count);
                            if (tcTextView != null) {
                                tcTextView.setVisibility(View.VISIBLE);
                                tcTextView.setValidText(String.valueOf(eventCount));
                            }
                        }
                    }

                    // After the badge, each BaseFragment child of this fragment gets onPageStart
                    // so the pages can react to the new events.
                    List<Fragment> fragments = getChildFragmentManager().getFragments();

                    if (!fragments.isEmpty()) {

                        for (Fragment fragment : fragments) {
                            if (fragment instanceof BaseFragment) {
                                ((BaseFragment) fragment).onPageStart();
                            }
                        }
                    }
                    break;

                case HANDLE_AWARENESS_STARTED:
                    // Resets the home page's awareness count and hides its banner; nothing happens
                    // if the home page is not attached.
                    HomeFragment fragment = getHomeFragment();
                    if (fragment != null) {
                        fragment.awarenessEventCount = 0;
                        BaseFragment.setViewVisibility(fragment.awarenessLayout, View.GONE);
                    }
                    break;
                case HANDLE_AWARENESS_ENDED:

                    // Each message adds one to the home page's count before its text is refreshed,
                    // so two 11001 deliveries show 2.
                    HomeFragment home = getHomeFragment();
                    if (home != null) {
                        home.awarenessEventCount += 1;
                        home.updateAwarenessText();
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too.
            return false;
        }
    });


    /**
     * Handles results of videoLauncher. The request code is read from the returned data, so the
     * launched activity must put it back into its result; a result without data is dropped before
     * any check.
     */
    @Override
    public void onActivityResult(ActivityResult activityResult) {

        Intent data = activityResult.getData();
        if (data == null) return;

        int requestCode = data.getIntExtra("requestCode", -1);
        Intent resultIntent = activityResult.getData();

        // Code 1009 is the one processNotifyChange puts on the live-stream intent; with the
        // edimax_go_to_events flag the activity is told to select tab 3.
        if (activityResult.getResultCode() == Activity.RESULT_OK && requestCode == 1009) {

            if (resultIntent != null && resultIntent.getBooleanExtra("edimax_go_to_events", false)) {
                ((TabSelectionListener) requireActivity()).onTabSelected(3);
            }
        } else if (requestCode == 201) {
            // For code 201 the permission outcome travels as extras and is replayed into
            // onRequestPermissionsResult; OK and CANCELED take the same path, any other result
            // code is ignored.
            int result = -1;
            String[] permissions = {};
            int[] grantResults = {};

            if (resultIntent != null) {
                result = resultIntent.getIntExtra("extra_result_code", -1);
                permissions = resultIntent.getStringArrayExtra("extra_permission_list");
                grantResults = resultIntent.getIntArrayExtra("extra_grant_result");
            }
            switch (activityResult.getResultCode()) {
                case Activity.RESULT_OK:
                    onRequestPermissionsResult(result, permissions, grantResults);
                    break;
                case Activity.RESULT_CANCELED:
                    onRequestPermissionsResult(result, permissions, grantResults);
                    break;

            }

        }


    }

    /**
     * Only the geofence_dialog tag is handled; any other tag is ignored.
     */
    @Override
    public void showErrorMessage(String tag) {

        if ("geofence_dialog".equals(tag)) {

            if (geofenceDialog != null)
                geofenceDialog.dismiss();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only the geofence_dialog tag builds a dialog. The shown flag is set before the dialog is
     * built, so onResume will not queue the reminder again.
     */
    @Override
    public void showInfoMessage(String tag) {

        if ("geofence_dialog".equals(tag)) {
            geofenceDialogShown = true;
        } else {
            return;
        }
        geofenceDialog = new ConfirmationDialogFragment();
        // The no label is passed before the yes label; onConfirm is the yes choice and onCancel2
        // the no choice, as their tracked values show.
        geofenceDialog.setDialogContent(getString(R.string.geofence_reminder),
                getString(R.string.msg_your_location_is),
                getString(android.R.string.no),
                getString(android.R.string.yes), new ConfirmationDialogFragment.OkCancelListener() {

                    @Override
                    public void onConfirm(DialogInterface dialog) {

                        AppHelper.trackEventWithCategory(context, "Geo wizard screen", "Geo wizard status", "YES");
                        // Releasing the queue's current slot lets DialogQueue show the next
                        // dialog.
                        DialogQueue.getInstance().dismissCurrent();
                        if (getActivity() != null) {
                            UIUtils.openGeoFencingActivity(getActivity());
                        }
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        dialog.dismiss();
                        DialogQueue.getInstance().dismissCurrent();
                        AppHelper.trackEventWithCategory(context, "Geo wizard screen", "Geo wizard status", "NO");
                        if (getActivity() != null) {
                            // Progress stays up until onResponse, which dismisses it for every
                            // reply, or onResult while visible; mode 3 is sent in the
                            // GeofenceRequest for the current location.
                            showProgress(getString(R.string.disabling_geofence));
                            Location location = SessionManager.getCurrentLocation();
                            if (location != null) {
                                GeofenceRequest geofenceRequest = new GeofenceRequest(location.getLocationID(), location.getGeoFenceInfo());
                                geofenceRequest.mode = 3;
                                RequestManager.INSTANCE.makeRequest(geofenceRequest, RequestDispatcher.getInstance(), MainFragment.this);
                            }
                        }
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }

                    @Override
                    public int describeContents() {
                        return ZERO;
                    }
                });
        geofenceDialog.setCancelable(true);
        geofenceDialog.show(getActivity().getSupportFragmentManager(), "geofence_dialog");
    }

    /**
     * While hosted by DashboardActivity, refreshView sets drawer_side_logo_state to true and
     * release sets it back to false.
     */
    @Override
    public void refreshView() {
        if (getActivity() != null) {
            if (getActivity() instanceof DashboardActivity) {
                PreferenceHelper.putBooleanPref(getContext(), "drawer_side_logo_state", true);
            }
        }
    }

    @Override
    public void release() {
        if (getActivity() != null) {
            if (getActivity() instanceof DashboardActivity) {
                PreferenceHelper.putBooleanPref(getContext(), "drawer_side_logo_state", false);
            }
        }
    }

    public void prepareView() {

    }

    /**
     * Code 1001 is the settings screen launched from navigateToDrawerItem. On OK with data, the
     * partitions page's list is redrawn; a PARTITIONS_TAB of 999 is treated as no partitions page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            ZenroRelFragment fragment = null;
            int partitionTab = AppHelper.PARTITIONS_TAB;
            if (partitionTab != 999) {
                NestedFragment tabFragment = getTabFragment(partitionTab);
                if (tabFragment != null && tabFragment instanceof ZenroRelFragment) {
                    fragment = (ZenroRelFragment) tabFragment;
                }
            }
            if (fragment != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the attaching context for later use.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Progress is dismissed for every reply before the visibility check, and replies that arrive
     * while the fragment is not visible are otherwise ignored.
     */
    @Override
    public void onResponse(BaseResponseModel response) {


        int apiKey = response.getApiKey();
        dismissProgressBar();
        if (getIsVisible()) {
            switch (apiKey) {

                case 11:
                    // Refreshes the drawer address and picture from the session's current
                    // location, not from the reply itself.
                    Location location = SessionManager.getCurrentLocation();
                    if (location != null) {
                        if (getActivity() != null && getActivity() instanceof DashboardActivity) {
                            ((DashboardActivity) getActivity()).updateLocationAddress(location);
                            ((DashboardActivity) getActivity()).updateLocationPicture();
                        }
                    }
                    break;
                case 28:
                    // Every bitmap is cached under its timestamp in a LongSparseArray created on
                    // first use. It goes to the drawer only when it matches the current location's
                    // photo id: with photo id 5, a reply stamped 5 is shown and one stamped 6 is
                    // only cached. A reply without a bitmap clears the drawer picture.
                    BitmapResponseModel bitmapResponse = (BitmapResponseModel) response;
                    Bitmap bitmap = null;
                    if (bitmapResponse.bitmap != null) {
                        //Cache
                        CommonCache cache = CommonCache.getInstance();
                        if (cache.bitmaps == null) {
                            cache.bitmaps = new LongSparseArray<>();
                        }
                        cache.bitmaps.put(bitmapResponse.timestamp, bitmapResponse.bitmap);
                        bitmap = bitmapResponse.bitmap;


                        Location l = SessionManager.getCurrentLocation();
                        if (getActivity() != null && getIsVisible() && l != null && l.getPhotoId() == bitmapResponse.timestamp) {
                            ((DashboardActivity) getActivity()).setDrawerPicture(bitmap);
                        }
                    }

                    if (getActivity() != null && getIsVisible() && bitmap == null) {
                        ((DashboardActivity) getActivity()).setDrawerPicture(null);
                    }
                    break;
                case 42:
                    SessionManager.resetGeofenceStatus();
                    dismissProgressBar();
                    break;
                case 84:
                    // Binds the dealer details to the presenter and starts downloading the logo,
                    // whose result goes to BrandLogoCallback.
                    if (response instanceof DealerInfo) {
                        DealerInfo dealerInfo = (DealerInfo) response;
                        presenter.bindDetails(dealerInfo);
                        String logoUrl = dealerInfo.logoUrl;
                        ImageDownloader imageDownloader = new ImageDownloader(new BrandLogoCallback(this));
                        imageDownloader.fetchImage(logoUrl);
                    }
                    break;

                case 19:
                    response.getApiKey();
                    break;

                default:
                    // No impl.
            }
        }
    }

    /**
     * Marks the fragment as set up for this creation; the tab pages follow in setupTabFragments.
     */
    private void initializeViews() {
        initialized = true;
    }

    /**
     * The launcher is registered first, then panel status is started when Security is enabled. The
     * page list is built here, before onViewCreated attaches it to the pager. The presenter is
     * created only without dealer branding, with this fragment as its success callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

        if (SessionManager.isFeatureEnabled("Security")) {
            PanelStatusManager.initialize();
            PanelStatusManager.getInstance().requestSystemSettings();
        }
        initializeViews();
        setupTabFragments();
        if (!SessionManager.isFeatureEnabled("Dealer_branding")) {
            presenter = new DeviceDetailPresenter(1);
            presenter.onSuccess(this);
            presenter.refresh();
        }
    }

    /**
     * Acts only when the page really changes and the fragment is added. The old page gets
     * onLoadComplete if it is still added, and the new one gets refresh. For the partitions page,
     * a saved lastPosition other than -1 is restored, by smooth scroll when a scroller exists,
     * else by a jump. If the fragment is detached while its activity remains, the drawer is
     * disabled instead.
     */
    @Override
    public void onPageSelected(int selectedPosition) {
        if (currentPosition != selectedPosition && isAdded()) {
            int prevPosition = currentPosition;
            currentPosition = selectedPosition;
            NestedFragment prevTabFragment = getTabFragment(prevPosition);
            if (prevTabFragment != null && prevTabFragment.isAdded()) {
                prevTabFragment.onLoadComplete();
            }
            ListStateCallback fragment = getTabFragment(selectedPosition);
            if (fragment != null) {
                if (fragment instanceof ZenroRelFragment) {
                    ZenroRelFragment homeFragment = (ZenroRelFragment) fragment;
                    if (homeFragment.lastPosition != -1) {
                        if (homeFragment.scroller != null) {
                            if (homeFragment.scroller != null) {
                                homeFragment.lastPosition = homeFragment.lastPosition;
                                homeFragment.scroller.setTargetPosition(homeFragment.lastPosition);
                                homeFragment.layoutManager.startSmoothScroll(homeFragment.scroller);
                            }
                        } else if (homeFragment.recyclerView != null) {
                            homeFragment.lastPosition = homeFragment.lastPosition;
                            homeFragment.recyclerView.scrollToPosition(homeFragment.lastPosition);
                        }
                    }
                }
                fragment.refresh();
            }
        } else if (!isAdded() && getActivity() != null) {
            ((DashboardActivity) requireActivity()).disableDrawer();
        }
    }

    /**
     * Also resyncs the current page and the drawer selection.
     */
    @Override
    public void resetPageViewTime() {
        super.resetPageViewTime();
        updateTabState();
    }

    /**
     * Only the pager lives in this layout; the tab layout comes from the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.toString(savedInstanceState);
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * Replays a badge redraw that was held back while the page was not resumed.
     */
    @Override
    public void onOrientationChanged() {

        if (needsRefresh) {
            messageHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPendingResume() {
        // Resyncs tabs first, then replays a held-back badge redraw with what code 0.
        updateTabState();
        if (needsRefresh) {
            messageHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public SubscriptionCallback getSource() {
        return this;
    }

    /**
     * Dispatches broadcast deliveries by object type; types not listed here are ignored.
     */
    @Override
    public void onSuccess(BaseResponseModel response) {
        switch (response.getObjectType()) {

            // Each of these deliveries counts as one new event on the Events badge.
            case "UNREGISTRATIONSUCCESS":
            case "REGISTRATIONSUCCESS":
            case "REGISTRATIONFAILURE":
            case "SNAPSHOTREADY":
            case "SIMPLEOFFLINEONLINESTATUS":
            case "CLIPREADY":
                updateBadgeCount(response);
                break;
            case "HOME.DO.PRIVACY":
                // Refreshes only the home widget for the device named in the reply, and only when
                // the home page is attached.
                if (response instanceof SignalRPrivacyResponse) {
                    SignalRPrivacyResponse privacyResponse = (SignalRPrivacyResponse) response;
                    HomeFragment fragment = getHomeFragment();
                    if (fragment != null) {
                        fragment.refreshWidgetByDevice(privacyResponse.getDeviceId());
                    }
                }
                break;
            case "EventStatus":
                if (response instanceof EventsResponse) {
                    EventsResponse eventsResponse = (EventsResponse) response;
                    if (eventsResponse.getEventRecords() != null && !eventsResponse.getEventRecords().isEmpty()) {
                        // Only the first record's type is checked. Type 11004 hides the awareness
                        // banner; 11001, 11002 and 11003 add to its count. For example, a 11002
                        // record raises the home count by one and, through updateBadgeCount, the
                        // badge by one as well.
                        long eventType = ((EventRecord) eventsResponse.getEventRecords().get(0)).getEventType();
                        if ((eventType == 11001L || eventType == 11003L || eventType == 11002L || eventType == 11004L)
                                && tabAdapter != null && tabAdapter.getItem(0) != null) {
                            if (eventType == 11004L) {
                                messageHandler.sendEmptyMessage(HANDLE_AWARENESS_STARTED);
                            } else {
                                messageHandler.sendEmptyMessage(HANDLE_AWARENESS_ENDED);
                            }
                        }
                    }
                }
                // Every EventStatus delivery reaches the badge counter, including the awareness
                // ones.
                updateBadgeCount(response);
                break;
            default:
                break;
        }
    }

    /**
     * Counts one new event and redraws or defers the badge. An EventsResponse with no records is
     * not counted. A PanelStatusResponse counts only when its first partition's arming state is
     * neither -1001 nor -2001. Any other response counts once. For example, with the count at 2, a
     * CLIPREADY arriving while resumed makes it 3 and redraws at once; while paused it sets
     * needsRefresh instead.
     */
    public void updateBadgeCount(BaseResponseModel response) {
        if (response instanceof EventsResponse && (((EventsResponse) response).getEventRecords() == null
                || (((EventsResponse) response).getEventRecords() != null && ((EventsResponse) response).getEventRecords().isEmpty()))) {
            return;
        }
        if (response instanceof PanelStatusResponse) {
            PanelStatusResponse panelStatus = (PanelStatusResponse) response;
            ArrayList<Partition> partitions = panelStatus.partitions;
            if (partitions != null && partitions.get(ZERO).getArmingState().intValue() != -1001
                    && panelStatus.partitions.get(ZERO).getArmingState().intValue() != -2001) {
                panelStatus.partitions.get(ZERO).getArmingState();
                ListenerRegistry.instance.sessionCount++;
            }
        } else {
            ListenerRegistry.instance.sessionCount++;
        }
        // Views are only touched while the page is resumed; otherwise the redraw waits for
        // onPendingResume.
        if (!isPageResumed) {
            needsRefresh = true;
        } else {
            messageHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Failures are acted on only while visible: 28 clears the drawer picture, 57 shows a toast and
     * 84 turns the drawer logo flag off.
     */
    @Override
    public void onResult(int request, ApiFailedException error) {

        if (getIsVisible()) {
            dismissProgressBar();
            switch (request) {
                case 28:
                    error.getMessage();
                    ((DashboardActivity) requireActivity()).setDrawerPicture(null);
                    break;
                case 42:
                    dismissProgressBar();
                    break;
                case 57:
                    Toast.makeText(context, getString(R.string.msg_there_was_an), Toast.LENGTH_SHORT).show();
                    break;
                case 84:
                    PreferenceHelper.putBooleanPref(getContext(), "drawer_side_logo_state", false);
                    break;
                default:
                    // No impl.
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling and removes what codes 1 and 2 from LocationStatusManager's handler, so
        // none run while paused; onResume requests fresh sync and connection status.
        cancelPolling();
        LocationStatusManager instance = LocationStatusManager.getInstance();
        instance.handler.removeMessages(1);
        instance.handler.removeMessages(2);
    }

    /**
     * Also reached from the 201 result replay. Codes 111 and 113 go straight to the current page,
     * which must be a BaseFragment. For 112 one granted entry is enough to skip the toast:
     * {DENIED, GRANTED} shows none. The current page gets the result only if it is a RootFragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode) {
            case 111:
            case 113:
                ((BaseFragment) tabAdapter.getItem(viewPager.getCurrentItem())).onPermissionResult(requestCode, permissions, results);
                break;
            case 112:
                if (results != null) {
                    boolean granted = false;
                    for (int result : results) {
                        if (PackageManager.PERMISSION_GRANTED == result) {
                            granted = true;
                            break;
                        }
                    }
                    if (!granted) {
                        Toast.makeText(context, getString(R.string.msg_please_enable_the), Toast.LENGTH_SHORT).show();
                    }
                    if (tabAdapter.getItem(viewPager.getCurrentItem()) instanceof RootFragment) {
                        ((RootFragment) tabAdapter.getItem(viewPager.getCurrentItem())).onPermissionResult(requestCode, permissions, results);
                    }
                }
                break;
            default:
                // No impl.
        }
        // Runs for every code, including unknown ones, so the dialog queue moves on and a new
        // permission request is allowed.
        DialogQueue.getInstance().dismissCurrent();
        BaseFragment.permissionRequestPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the Events badge from the shared count before anything else.
        updateTabCount();
        Location location = SessionManager.getCurrentLocation();
        if (location != null) {
            LocationModuleFlags locationModuleFlags = location.getLocationModuleFlags();
            if (SessionManager.isFeatureEnabled("Security") && SessionManager.isFeatureEnabled("GeofenceStatus")) {
                // The reminder is queued only with Security and GeofenceStatus enabled, a status
                // of 0 and no earlier showing. When location services are on, it is marked shown
                // without being queued.
                if (locationModuleFlags.getGeofenceStatusForLocation() == 0 && !geofenceDialogShown) {
                    SessionManager.getCurrentLocation().setLocationPermissionExplanationDialogShown(true);
                    if (!DeviceUtils.isLocationServicesEnabled())
                        DialogQueue.getInstance().enqueue(new DialogDetail(4, "geofence_dialog", this));
                    else {
                        geofenceDialogShown = true;
                    }
                }
            }
        }

        Intent intent = requireActivity().getIntent();
        Objects.toString(intent);
        if (intent != null) {
            // Missing extras read as -111, -1 or 999, which match none of the cases below.
            long deviceID = intent.getLongExtra("deid", -111L);
            int truedToUseECID = intent.getIntExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ECID", -111);
            int luxValue = intent.getIntExtra("SkyBell_signal_strength", -1);
            int etid = intent.getIntExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ETID", -111);

            int switchLevelFromProgress = intent.getIntExtra("Notification", 999);
            boolean isNotificationPayload = intent.getBooleanExtra("from_notifications", false);
            long notificationDeviceID = intent.getLongExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_DEVICEID", -1L);

            // Routes a notification tap by its ECID extra; most branches post their work 500 ms
            // later on mainHandler. In this method only the 20000 and 81000 branches remove
            // from_notifications, so only those two are not repeated when the same intent is seen
            // on a later resume.
            if (isNotificationPayload) {
                switch (truedToUseECID) {
                    case 20000:
                        intent.removeExtra("from_notifications");
                        selectTabDelayed(0);
                        break;
                    case 40000:
                    case 60000:
                        mainHandler.postDelayed(new MainFragmentIntentTask(this, intent, switchLevelFromProgress, truedToUseECID, deviceID, etid), 500);
                        break;
                    case 80000:
                        String value = intent.getStringExtra("dtid");
                        // The dtid is compared without regard to case, and the result travels into
                        // NotificationClickRunnable.
                        boolean isSkyBellGen5 = "home.dt.skybellgen5".equalsIgnoreCase(value);
                        mainHandler.postDelayed(new NotificationClickRunnable(this, intent, isSkyBellGen5, notificationDeviceID, luxValue), 500);
                        break;
                    case 10000:
                        // For ECID 10000 only event types 11001 to 11003 are handled; any other
                        // type is ignored.
                        if (etid == 11003
                                || etid == 11002
                                || etid == 11001) {
                            mainHandler.postDelayed(new MainFragmentNotifyTask(this, truedToUseECID, deviceID, etid, intent), 500);
                        }
                        break;
                    case 81000:

                        intent.removeExtra("from_notifications");
                        long notificationRecievedTimeStamp = intent.getLongExtra("NOTIFICATION_RECIEVING_TIMESTAMP", 0);
                        long receivedTimeStampInMilliseconds = Calendar.getInstance().getTimeInMillis();
                        String timeFormat = DateUtils2.MESSAGE_TIME_FORMAT;
                        // Whole minutes since the notification was stamped, by integer division: a
                        // gap of 150000 ms gives 150 s and then 2 minutes.
                        long diffInMinutes = ((receivedTimeStampInMilliseconds - notificationRecievedTimeStamp) / 1000) / 60;



                        // Event types 81041 and 81003 pass 21 to selectTabDelayed; other types
                        // wait for the camera list and let NotificationCameraObserver act on it
                        // with the elapsed minutes.
                        if (etid == 81041 || etid == 81003) {

                            selectTabDelayed(21);

                        } else {
                            CamerasManager cm = CamerasManager.INSTANCE;
                            cm.getCamerasLiveData().observe(this, new NotificationCameraObserver(this, notificationDeviceID, diffInMinutes));
                            cm.fetchCameras();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Reapplies the saved lock to the tab strip, then refreshes location sync and, when the
        // panel is connected, connection status.
        setPartitionTabLocked(partitionTabLocked);
        LocationStatusManager.getInstance().refreshSyncStatus(true);
        if (SessionManager.isPanelConnected()) {
            LocationStatusManager.getInstance()
                    .refreshConnectionStatus(true);
        }
    }


    /**
     * Requests the current location's details, whose reply goes to onResponse, and shows its
     * address in the drawer. It then wires the pager and the activity's tab layout; setupTabLayout
     * needs tabAdapter, which onCreate already built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Objects.toString(savedInstanceState);
        Location location = SessionManager.getCurrentLocation();
        if (location != null) {
            location.getLocationName();
            long locationId = location.getLocationID();
            RequestManager.INSTANCE.makeRequest(new GetLocationRequest(locationId), RequestDispatcher.getInstance(), this);
            ((DashboardActivity) getActivity()).updateLocationAddress(location);
        }
        // Initialise Tab Layout
        viewPager = view.findViewById(R.id.main_viewpager);
        viewPager.addOnPageChangeListener(this);
        tabLayout = requireActivity().findViewById(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(new TabChangeListener());
        setupTabLayout();
    }

    /**
     * Handles ECIDs 20000, 60000 and 10000; other ECIDs do nothing.
     */
    public void processNotifyChange(int truedToUseECID, long deviceID, int etid, Intent intent) {

        if (truedToUseECID == 20000 || truedToUseECID == 60000 || truedToUseECID == 10000) {
            long eventType = etid;
            // Video event types open the live-stream screen. The 1009 request code is sent as an
            // extra because onActivityResult(ActivityResult) reads it back from the result data.
            // The device id used here is read from the intent extra, not from the deviceID
            // parameter.
            if (EventTypeHelper.isVideoCode(eventType)) {
                if (isAdded() && context != null) {

                    long deviceId = intent.getLongExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_DEVICEID", -111L);
                    Intent videostreamActivity = new Intent(context, EdimaxVideoLiveStreamActivity.class);
                    videostreamActivity.putExtra("from_notifications", true);
                    videostreamActivity.putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_DEVICEID", deviceId);
                    videostreamActivity.putExtra("requestCode", 1009);
                    videoLauncher.launch(videostreamActivity);
                }
            } else if (deviceID != 0 && deviceID != -111 && !EventTypeHelper.isCameraCode(eventType) || eventType == 20600L) {

                EventsTabFragment eventsFragment = (EventsTabFragment) tabAdapter.fragments.get(AppHelper.EVENTS_TAB);
                String mcid = intent.getStringExtra("mcid");

                // Leaves a pending record on the Events page with its id, type and media id, for
                // that page to act on later.
                eventsFragment.pendingVideoRecord = true;
                eventsFragment.pendingRecordId = deviceID;
                eventsFragment.pendingEventType = etid;
                eventsFragment.pendingMediaId = mcid;
            }
        }
    }


    /**
     * Returns the page at a position through the PagerAdapter contract: startUpdate,
     * instantiateItem and finishUpdate, so any transaction opened by instantiateItem is finished
     * before returning. It throws if the pager has no adapter yet, and every page must be a
     * NestedFragment for the cast to hold.
     */
    public NestedFragment getTabFragment(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.startUpdate(viewPager);
        NestedFragment fragment = (NestedFragment) adapter.instantiateItem(viewPager, position);
        adapter.finishUpdate(viewPager);
        return fragment;
    }

    /**
     * Treats page 0 as a RootFragment and finds the home page in its child manager by its
     * class-name tag. Returns null when page 0 or its root is not added, or the tag is not found.
     */
    public HomeFragment getHomeFragment() {
        Fragment fragment = tabAdapter.getItem(0);
        if (fragment != null && fragment.isAdded()) {
            RootFragment root = (RootFragment) fragment;
            if (root.isAdded()) {
                return (HomeFragment) root.getChildFragmentManager().findFragmentByTag("com.caldeto.tc2.home.view.HomeFragment");
            }
        }
        return null;
    }

    /**
     * Maps drawer positions to tabs or screens. Positions with no case, such as 6, fall to the
     * default and are used directly as a pager index.
     */
    public void navigateToDrawerItem(int position) {

        switch (position) {
            case 0: // Home
                viewPager.setCurrentItem(0);
                break;

            case 1: // Keypad
                UIUtils.openKeyPad(context);
                break;

            case 2: // Alerts
                viewPager.setCurrentItem(AppHelper.ALERTS_TAB);
                break;

            case 3: // Settings
                // Launched for a result with 1001, which onActivityResult(int, int, Intent) checks
                // when the settings screen returns.
                startActivityForResult(new Intent(context, SettingsActivity.class), 1001);

                break;
            case 4: // Sign Out
                showSignOutDialog();
                break;

            case 5: // Sensors list open in dashboard view

                UIUtils.openSensorList(context, false, "-1", ZERO);

                break;
            case 7: // Automation
                viewPager.setCurrentItem(AppHelper.AUTOMATION_TAB);
                break;
            case 8: // Cameras
                viewPager.setCurrentItem(AppHelper.CAMERAS_TAB);
                break;
            case 9: // Events
                viewPager.setCurrentItem(AppHelper.EVENTS_TAB);
                break;
            case 10: // Scenes
                viewPager.setCurrentItem(AppHelper.SCENES_TAB);
                break;
            case 11:
                viewPager.setCurrentItem(AppHelper.SECURITY_TAB);
                break;

            case 12: // Help
                Intent helpIntent = new Intent(context, FeedbackActivity.class);
                helpIntent.putExtra("rating", 0);
                context.startActivity(helpIntent);
                break;

            case 13: // Chat
                Intent webIntent = new Intent(context, WebViewActivity.class);
                webIntent.putExtra("URL", app.util.AppHelper.chatUrl);
                webIntent.putExtra("webview_title", getString(R.string.live_chat));
                context.startActivity(webIntent);
                AppHelper.tagSingleAttribute(context, "Live Chat");
                break;
            case 14: // About

                context.startActivity(new Intent(context, AboutActivity.class));
                break;

            case 15: // Clips
                viewPager.setCurrentItem(AppHelper.CLIPS_TAB);
                break;

            case 16: // Twitter
                Intent twitterIntent = new Intent(context, WebViewActivity.class);
                // The page address is built from the brand name, and the same brand name forms the
                // title after the at string.
                twitterIntent.putExtra("URL", "https://twitter.com/" + app.util.AppHelper.brandName);
                twitterIntent.putExtra("partner_authentication", true);
                twitterIntent.putExtra("FRAGMENT NAME", "UIUtils");
                twitterIntent.putExtra("webview_title", context.getResources().getString(R.string.at) + app.util.AppHelper.brandName);
                context.startActivity(twitterIntent);
                break;

            case 17: // Dispatch
                viewPager.setCurrentItem(AppHelper.DISPATCH_TAB);
                break;

            default:
                viewPager.setCurrentItem(position);
                break;
        }
    }

    /**
     * Resyncs currentPosition from the pager and sends onPendingResume to that page. It then marks
     * the drawer item for the selected tab and sets tab 0's custom view to selected whatever tab
     * is current.
     */
    public void updateTabState() {
        if (viewPager != null) {
            currentPosition = viewPager.getCurrentItem();
            NestedFragment fragment = getTabFragment(currentPosition);
            fragment.onPendingResume();
        }

        ((DashboardActivity) requireActivity()).selectNavItemForTab(tabLayout.getSelectedTabPosition());

        if (tabLayout != null && tabLayout.getTabAt(0) != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    view.setSelected(true);
                }
            }
        }

    }


    /**
     * Draws the badge the same way as what code 0, but without onPageStart calls and without
     * clearing needsRefresh.
     */
    public void updateTabCount() {
        ListenerRegistry registry = ListenerRegistry.instance;
        if (registry.sessionCount > 0 &&
                tabAdapter != null &&
                tabLayout.getTabAt(AppHelper.EVENTS_TAB) != null) {
            int eventCount = registry.sessionCount;
            TabLayout.Tab tab = tabLayout.getTabAt(AppHelper.EVENTS_TAB);
            View customView = tab.getCustomView();
            if (customView != null) {
                TCTextView tcTextView = customView.findViewById(R.id.tab_count);
                if (tcTextView != null) {
                    tcTextView.setVisibility(View.VISIBLE);
                    tcTextView.setValidText(String.valueOf(eventCount));
                }
            }
        }
    }

    public void setPartitionTabLocked(boolean isLocked) {
        // The state is kept even when no tab layout exists yet, so the next onResume can apply it.
        partitionTabLocked = isLocked;
        if (tabLayout != null) {
            // The TabLayout's first child is the strip holding one view per tab, so the view at
            // PARTITIONS_TAB is the partitions tab.
            ViewGroup root = (LinearLayout) tabLayout.getChildAt(0);
            if (root != null) {
                View tabStrip = root.getChildAt(AppHelper.PARTITIONS_TAB);
                if (tabStrip != null) {
                    tabStrip.setClickable(!partitionTabLocked);
                }
            }
        }
    }

    /**
     * Adds pages in the order keyAt returns the keys of tabTitles, matching each key against the
     * AppHelper tab constants. A key that matches no branch adds no page, and each later page
     * moves down one index. Refresh listeners are cleared on each rebuild.
     */
    public void setupTabFragments() {
        refreshListeners.clear();
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        if (DashboardActivity.tabTitles != null) {
            for (int i = 0; i < DashboardActivity.tabTitles.size(); i++) {
                int tabPosition = DashboardActivity.tabTitles.keyAt(i);
                if (tabPosition == 0) {
                    RootFragment rootFragment = new RootFragment();
                    rootFragment.listener = this;
                    tabAdapter.addFragment(rootFragment,
                            getString(R.string.home));
                } else if (tabPosition == AppHelper.EVENTS_TAB) {
                    tabAdapter.addFragment(new EventsTabFragment(), getString(R.string.activity));
                } else if (tabPosition == AppHelper.AUTOMATION_TAB) {
                    tabAdapter.addFragment(new AutomationRootFragment(), getString(R.string.devices));
                } else if (tabPosition == AppHelper.CAMERAS_TAB) {
                    tabAdapter.addFragment(new CameraRootFragment(),
                            getString(R.string.cameras));
                } else if (tabPosition == AppHelper.ALERTS_TAB) {
                    tabAdapter.addFragment(new UsersFragment(), getString(R.string.alerts));
                }  else if (tabPosition == 0) {
                    tabAdapter.addFragment(new VideoFragment(), getString(R.string.camir));
                }  else if (tabPosition == 0) {
                    tabAdapter.addFragment(new SmartActionFragment(), getString(R.string.smartaction));
                }   else if (tabPosition == AppHelper.SCENES_TAB) {
                    // With native scenes enabled the scenes tab is the native page, otherwise a
                    // web page.
                    if (SessionManager.isFeatureEnabled("has_native_scenes")) {
                        tabAdapter.addFragment(new ScenesTabFragment(), getString(R.string.scenes));
                    } else {
                        tabAdapter.addFragment(new SmartSceneWebFragment(), getString(R.string.scenes));
                    }
                } else if (tabPosition == 0) {
                    tabAdapter.addFragment(new CameraRootFragment(),
                            getString(R.string.cameras));
                } else if (tabPosition == AppHelper.PARTITIONS_TAB) {
                    tabAdapter.addFragment(new ZenroRelFragment(), getString(R.string.partitions));
                } else if (tabPosition == AppHelper.CLIPS_TAB) {
                    tabAdapter.addFragment(new UnicornVideoClipsBaseTabFragment(), getString(R.string.clips_tab));
                } else if (tabPosition == AppHelper.DISPATCH_TAB) {
                    tabAdapter.addFragment(new DispatchEventsFragment(), getString(R.string.dispatch));
                }

            }
        }
        // Notifies the adapter so any attached pager picks up the new page list.
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps one page on each side alive, attaches the adapter built in onCreate, and lets
     * setupWithViewPager create one tab per page. Each tab then gets a tablayout_row view with its
     * title. Finally every tab view in the strip gets weight 1 so the tabs share the width
     * equally.
     */
    public void setupTabLayout() {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(tabAdapter);
            tabLayout.setupWithViewPager(viewPager);

            TabLayout.Tab tab;
            for (int index = 0; index < tabAdapter.fragments.size(); index++) {

                if (tabLayout != null) {
                    tab = tabLayout.getTabAt(index);
                    if (tab != null) {
                        View tabView = LayoutInflater.from(context).inflate(R.layout.tablayout_row, null, false);
                        ((TCTextView) tabView.findViewById(R.id.tab_name)).setValidText(tabAdapter.titles.get(index));
                        View countView = tabView.findViewById(R.id.tab_count);
                        // The Events count view is hidden here when the count is positive;
                        // onResume's updateTabCount shows it again with the number.
                        if (ListenerRegistry.instance.sessionCount > 0 && index == AppHelper.EVENTS_TAB && countView != null) {
                            countView.setVisibility(View.GONE);
                        }
                        tab.setCustomView(tabView);

                    }
                }
            }
            ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tabView = slidingTabStrip.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                layoutParams.weight = 1;
                tabView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Starts the logger thread before asking. The dialog cannot be cancelled, so the user must
     * pick Yes, which shows progress, tracks the sign-out and performs it, or No, which only
     * closes the dialog.
     */
    public void showSignOutDialog() {
        UIUtils.startLoggerThread(context);
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        dialogFragment.setDialogContent(null, getString(R.string.msg_do_you_want_sign),
                getString(android.R.string.no),
                getString(android.R.string.yes), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        showProgressDialog(getString(R.string.sign_out),
                                getString(R.string.signing_out), false);
                        AppHelper.trackEventWithCategory(context, "Logout", "Exited", "User Signed Out");
                        UIUtils.performSignOut(context);
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }

                    @Override
                    public int describeContents() {
                        return ZERO;
                    }
                });
        dialogFragment.setCancelable(false);
        dialogFragment.show(requireActivity().getSupportFragmentManager(), "signout_dialog");
    }

    /**
     * Posts a MainFragmentScrollTask with the position on messageHandler to run 500 ms later.
     */
    public void selectTabDelayed(int position) {
        Runnable runnable = new MainFragmentScrollTask(this, position);
        messageHandler.postDelayed(runnable, 500);
    }

    public class TabChangeListener implements TabLayout.OnTabSelectedListener {

        /**
         * Holds the tab that was last unselected; TabLayout reports onTabUnselected for the old
         * tab before onTabSelected for the new one, so onTabSelected sees the tab being left.
         */
        public int lastPosition = 0; //keep the first tab

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Each refresh listener runs in turn, and the app bar is expanded once per listener.
            if (refreshListeners.size() > 0) {
                for (TabRefreshListener tabRefreshListener : refreshListeners) {
                    tabRefreshListener.onTabRefresh();
                    if (getActivity() != null) {
                        ((DashboardActivity) getActivity()).expandAppBar();
                    }
                }
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Acts only while visible: it syncs the drawer item and, on the Events tab, restyles
            // the badge as selected and tells the Events page.
            if (getIsVisible()) {
                ((DashboardActivity) requireActivity()).selectNavItemForTab(tab.getPosition());
                if (tab.getPosition() == AppHelper.EVENTS_TAB) {
                    int color = ContextCompat.getColor(context, R.color.black_87_opacity);
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TCTextView countView = customView.findViewById(R.id.tab_count);
                        countView.setBackgroundResource(R.drawable.countbge);
                        countView.setTextColor(color);
                    }
                    Fragment eventsPage = tabAdapter.getItem(AppHelper.EVENTS_TAB);
                    if (eventsPage instanceof EventsTabFragment) {
                        ((EventsTabFragment) eventsPage).onTabSelected();
                    }
                }
                // Moves past a locked partitions tab in the direction of travel. With partitions
                // at 3, coming from 1 the pager goes to 4; coming from 5 it goes to 2.
                if (partitionTabLocked) {
                    if (tab.getPosition() == AppHelper.PARTITIONS_TAB && lastPosition < AppHelper.PARTITIONS_TAB) {
                        viewPager.setCurrentItem(tab.getPosition() + 1);
                    } else if (tab.getPosition() == AppHelper.PARTITIONS_TAB && lastPosition > AppHelper.PARTITIONS_TAB) {
                        viewPager.setCurrentItem(tab.getPosition() - 1);
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            lastPosition = tab.getPosition();
            // The Events tab is matched here by its title, the activity string given in
            // setupTabFragments; leaving it expands the app bar and cancels the Events page's
            // outstanding requests.
            if (tab.getText() != null && tab.getText().toString().equalsIgnoreCase(context.getString(R.string.activity)) && getIsVisible()) {
                ((DashboardActivity) requireActivity()).expandAppBar();
                Fragment fragment = tabAdapter.getItem(AppHelper.EVENTS_TAB);
                if (fragment != null && fragment instanceof EventsTabFragment) {
                    EventsTabFragment eventsFragment = (EventsTabFragment) fragment;
                    RequestManager.INSTANCE.cancel(eventsFragment);
                }
            }
            // Restyles the Events badge as unselected by position, whether or not the fragment is
            // visible.
            if (tab.getPosition() == AppHelper.EVENTS_TAB) {
                int color = ContextCompat.getColor(context, R.color.white);
                View customView = tab.getCustomView();
                if (customView != null) {
                    TCTextView countView = customView.findViewById(R.id.tab_count);
                    countView.setBackgroundResource(R.drawable.countbgd);
                    countView.setTextColor(color);
                }
                Fragment eventsPage = tabAdapter.getItem(AppHelper.EVENTS_TAB);
                if (eventsPage instanceof EventsTabFragment) {
                    ((EventsTabFragment) eventsPage).onTabUnselected();
                }
            }
        }
    }

    public void openCamera(long deviceId) {
        // A device id of -1 opens nothing.
        if (deviceId == -1) {
            return;
        }

        CamerasManager manager = CamerasManager.INSTANCE;

        ICamera camera = manager.findCameraById(deviceId);
        // An unknown camera triggers a fresh camera list; CameraListObserver waits for it with the
        // device id.
        if (camera == null) {
            //request new list and wait
            showLoading2();
            manager.getCamerasLiveData().observe(this, new CameraListObserver(this, deviceId));
            manager.fetchCameras();
        } else {
            // Only Unicorn cameras are handled here: loading is shown and the device configuration
            // fetched, with CameraConnectCallback receiving the result; other camera types do
            // nothing.
            if (camera instanceof UnicornCamera) {
                showLoading2();
                CameraInfo cameraInfo = (CameraInfo) camera;
                CameraConnectCallback callback = new CameraConnectCallback(this, camera);

                CamerasManager.fetchUnicornDeviceConfiguration(true, cameraInfo, callback);
            }
        }
    }

    /**
     * Uses its own numbering, separate from navigateToDrawerItem; any position without a case
     * selects the home page.
     */
    public void navigateToTab(int position) {

        switch (position) {

            case 1: // Sign Out
                showSignOutDialog();
                break;
            case 2: // Home
                viewPager.setCurrentItem(0);
                break;
            case 3:
            case 20: // Events
                viewPager.setCurrentItem(AppHelper.EVENTS_TAB);
                break;
            case 4: // Alerts
                viewPager.setCurrentItem(AppHelper.ALERTS_TAB);
                break;
            case 17:

                // The cameras tab is selected only when the first enrollment's setup state is 4;
                // otherwise the current page stays.
                ElleFenEnrollment enrollment = CommonCache.getInstance().getFirstEnrollment();
                if (enrollment != null && enrollment.getSetupStateID() == 4) {
                    viewPager.setCurrentItem(AppHelper.CAMERAS_TAB);
                }
                break;

            case 18: // Automation
                viewPager.setCurrentItem(AppHelper.AUTOMATION_TAB);
                break;

            case 19:
                viewPager.setCurrentItem(AppHelper.SECURITY_TAB);
                break;
            case 21:
                viewPager.setCurrentItem(AppHelper.CAMERAS_TAB);
                break;
            case 22: // partition
                viewPager.setCurrentItem(AppHelper.PARTITIONS_TAB);
                break;
            case 23: // Event History
                viewPager.setCurrentItem(AppHelper.DISPATCH_TAB);
                break;

            // Selects home first, then scrolls the home fragment to the top only if it
            // is found and visible.
            case 100:
                // Page 0 is cast to RootFragment here without the isAdded checks that
                // getHomeFragment makes.
                Fragment fragment = tabAdapter.getItem(0);
                viewPager.setCurrentItem(0);
                if (fragment != null) {
                    HomeFragment homeFragment = (HomeFragment) ((RootFragment) fragment).getChildFragmentManager().findFragmentByTag("com.caldeto.tc2.home.view.HomeFragment");
                    if (homeFragment != null && homeFragment.getIsVisible()) {
                        homeFragment.handler.post(() -> homeFragment.scrollView.scrollTo(0, 0));
                    }

                }
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
        }
    }
}
