/*
 * Shows a paged list of camera clips next to a video player, with the list in a bottom sheet in
 * portrait and a separate landscape layout. Clip pages, per-day clip counts, event filters,
 * privacy state and video URLs are requested through ApiClient; results come back to onCompleted
 * or onCompletedWithError, which branch on the response's API key. Playback state is shared
 * through clipList, currentClipIndex, currentClip and pendingClipPosition. Unicorn clips need a
 * Clip token from TmsTokenManager, so play and download may pause and resume in onTokenReceived.
 * Downloads are written to the public Downloads folder, and a receiver registered in H6 updates
 * row status when a DownloadManager download completes.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.k_2;
import androidx.appcompat.widget.v0;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ClipsAnalytics;

import api.ApiClient;

import callbacks.ClipsAvailabilityListener;

import camera.FieldOfView;

import clipheaders.ClipHeaderAdapter;
import clipheaders.ClipsCalendarDialogFragment;

import clipmanager.VideoClipsManager;

import clipmodel.ClipStream;

import cliputils.ClipUtils;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.ViewClickListener;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.EventTypeFilter;
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse;
import com.caldeto.tc2.core.utils.CommonUtils;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.utils.DateTimeUtils;
import com.caldeto.tc2.core.utils.SignalRSubscriptionManager;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.adapter.TmsTokenManager;
import com.caldeto.tc2.events.data.model.EventFilter;
import com.caldeto.tc2.events.filter.view.FiltersActivity;
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal;
import com.caldeto.tc2.network.camera.ICameraManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import config.ServerConfig;

import databinding.UnicornVideoClipsFragmentBinding;

import dialogs.ClipFeedbackDialog;

import enrollment.EnrollmentRepository;

import errors.ErrorResponse;

import gq.n_2;

import gt.j_2;

import hq.q_2;

import logging.AppLog;

import navigation.ClipNavigationListener;

import pagination.EndlessScrollListener;

import player.ClipPlayer;
import player.ClipPlayerListener;

import repository.DownloadCompleteHandler;
import repository.DownloadStartHandler;
import repository.UnicornClipRepository;

import requests.ClipDownloadRequest;
import requests.GetUserPrivacyRequest;
import requests.UnicornClipsCalendarRequest;
import requests.UnicornClipsRequest;

import responses.ClipsCalendarDay;
import responses.EventFiltersResponse;
import responses.EventTypeItem;
import responses.UnicornClip;
import responses.UnicornClipsCalendarResponse;
import responses.UnicornClipsResponse;
import responses.UserPreference;
import responses.UserPreferencesResponse;

import rest.RestServiceFactory;

import stickyheaders.HeaderPositionProvider;
import stickyheaders.StickyHeaderDecoration;

import text.StringHelper;

import token.TmsToken;

import videomanager.VideoManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import m1.g0_2;
import m1.v_2;

import qq.p_2;

import sm.m;
import sm.s_2;

@SuppressWarnings("PMD")
public final class UnicornVideoClipsFragment extends BaseFragment
        implements ClipPlayerListener, TmsTokenManager.TokenListener, ClipNavigationListener, PlayerView.b_2 {

    public static final int initialPosition = 0;

    /**
     * Used for logging and also as the fragment tag of the delete confirmation dialog shown by
     * ClipActionListener.
     */
    public final String logTag = UnicornVideoClipsFragment.class.getSimpleName();
    public final String feedbackTag = "ActivityFeedback";
    public final String policyTag = "FeedbackPolicy";
    public final String calendarTag = "ClipsCalendar";

    public UnicornVideoClipsFragmentBinding viewBinding;
    public Context context;

    /**
     * Backing list shown by the adapter. updateClipList hands this same list object to
     * clipAdapter.clips, so edits made here are what the adapter shows once notified. While a page
     * is in flight it can end with a loading placeholder whose isLoadingItem is true.
     */
    public List<ClipStream> clipList = new ArrayList<>();
    public ClipAdapter clipAdapter;
    public final List<EventTypeFilter> eventTypeFilters = new ArrayList<>();
    public BroadcastReceiver downloadCompleteReceiver;

    public ClipPlayer exoPlayer;
    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * mediaId to DownloadManager id. ClipActionListener reads it to cancel a download.
     */
    public final Map<String, Long> downloadIds = new LinkedHashMap<>();
    /**
     * DownloadManager id to clipId. The download-complete receiver reads it to find the row to
     * mark.
     */
    public final Map<Long, String> clipIdsByDownloadId = new LinkedHashMap<>();

    public boolean isPortrait;
    public ClipStream currentClip;
    /**
     * Index into clipList of the clip that is playing or about to play. hasNextClip,
     * hasPreviousClip, getCurrentFov and onTokenReceived all read it.
     */
    public int currentClipIndex;

    public ClipsCalendarDialogFragment landscapeController;

    public OrientationEventListener orientationListener;

    public EventFilter eventFilter;
    public Map<String, String> eventTypeNames;

    /**
     * Taken from each clip-page response. The scroll listener only adds a loading row and fetches
     * another page while it is true.
     */
    public boolean hasMoreClips;
    /**
     * Paging key for the next clip request. Null asks for the first page. A response with more
     * pages sets it to the clipId of its last clip.
     */
    public String nextPageKey;
    /**
     * When true, the next clip page replaces clipList instead of being appended. It is set by
     * CLIPREADY pushes and cleared after every merge and when a page request fails.
     */
    public boolean reloadClips;

    /**
     * Created by fetchClips on first use and then kept. Filter values written in E6 therefore stay
     * on every later page request.
     */
    public UnicornClipsRequest clipsRequest;
    public TabSelectionListener tabListener;

    public ClipScrollListener clipScrollListener;
    public StickyHeaderDecoration clipPagingAdapter;

    public int currentOrientation;

    public boolean clipsLoaded;

    /**
     * mediaId of the clip to start with, taken from the fragment arguments. It is used for the
     * first page only and then set to null.
     */
    public String initialMediaId;

    /**
     * Row waiting for a Clip token before it can be downloaded. -1 means no row is waiting, and
     * then a token arrival plays currentClipIndex instead.
     */
    public int pendingClipPosition = -1;

    /**
     * Root view size captured the first time loadVideoUrl runs while rootHeight is still 0, then
     * reused for every later peek-height calculation.
     */
    public int rootHeight;
    public int rootWidth;

    /**
     * Maps a yyyy-MM-dd date to that day's clip count, rebuilt from each calendar response.
     */
    public HashMap<String, Integer> dayClipCounts = new HashMap<>();
    /**
     * Day chosen in the calendar. Null counts as today in onDataReceived, so new-clip pushes
     * reload the list.
     */
    public CalendarDay selectedDay;

    /**
     * Receives the result of the filters screen that openEventFilters starts with request code
     * 666. -1 is Activity.RESULT_OK, and data without an event_filter_tag extra is ignored.
     */
    @Override
    public void E6(int i10, int i11, Intent data) {
        super.E6(i10, i11, data);
        if (i10 == 666 && i11 == -1 && data != null) {
            EventFilter eventFilter = null;
            Bundle extras = data.getExtras();
            if (extras != null) {
                eventFilter = (EventFilter) extras.getParcelable("event_filter_tag");
            }
            if (eventFilter != null) {
                this.eventFilter = eventFilter;
                ArrayList<String> arrayList = new ArrayList<>();
                List<String> list = null;
                EventFilter eventFilter2 = this.eventFilter;
                Collection<String> collection = eventFilter2 == null ? null : eventFilter2.eventTypes;
                // A null or empty type selection adds CLIPREADY. Each selected entry is then
                // looked up in eventTypeNames (display name to event type), and names missing from
                // the map are skipped. For example, an empty selection plus one known display name
                // sends two types.
                if (collection == null || collection.isEmpty()) {
                    arrayList.add("CLIPREADY");
                }
                EventFilter eventFilter3 = this.eventFilter;
                List<String> list2 = eventFilter3 == null ? null : eventFilter3.eventTypes;
                if (list2 != null) {
                    for (String str : list2) {
                        Map<String, String> map = this.eventTypeNames;
                        String str2 = map == null ? null : map.get(str);
                        if (str2 != null) {
                            arrayList.add(str2);
                        }
                    }
                }
                // The list and paging key are reset so the filtered query starts again from the
                // first page.
                this.clipList.clear();
                if (this.clipAdapter != null) {
                    this.clipAdapter.l.b();
                }
                this.nextPageKey = null;

                // Start and end are each sent as the filter's date, a space and its time,
                // converted by DateTimeUtils.toServerDateTime.
                StringBuilder sb2 = new StringBuilder();
                sb2.append((Object) eventFilter.startDate);
                sb2.append(' ');
                sb2.append((Object) eventFilter.startTime);
                String SplitDate = DateTimeUtils.toServerDateTime(sb2.toString());

                sb2 = new StringBuilder();
                sb2.append((Object) eventFilter.endDate);
                sb2.append(' ');
                sb2.append((Object) eventFilter.endTime);
                String EndDate = DateTimeUtils.toServerDateTime(sb2.toString());

                // Clearing the chosen day makes later CLIPREADY pushes reload the list, because
                // onDataReceived treats no day as today.
                this.selectedDay = null;

                UnicornClipsRequest r_2Var = this.clipsRequest;
                if (r_2Var != null) {
                    r_2Var.setEventTypes(arrayList);
                }
                UnicornClipsRequest r_2Var2 = this.clipsRequest;
                if (r_2Var2 != null) {
                    List<String> list3 = eventFilter.deviceIds;
                    if (list3 != null) {
                        list = list3;
                    } else {
                        list = q_2.l;
                    }
                    r_2Var2.setDeviceIds(list);
                }
                UnicornClipsRequest r_2Var3 = this.clipsRequest;
                if (r_2Var3 != null) {
                    r_2Var3.setStartDate(SplitDate);
                }
                UnicornClipsRequest r_2Var4 = this.clipsRequest;
                if (r_2Var4 != null) {
                    r_2Var4.setEndDate(EndDate);
                }

                // Mask 3 forces both flags true, so the false arguments are overridden: a progress
                // dialog is shown and the calendar counts are fetched along with the page.
                fetchClipsWithDefaults(this, false, false, 3);
            }
        }
    }

    public interface TabSelectionListener {

        void onTabSelected();
    }

    /**
     * Receiver for download complete event
     */
    public final class ClipDownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * Looks the finished download up by the id in the broadcast. Only STATUS_SUCCESSFUL marks
         * the row as downloaded; any other status clears the mark.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (intent == null) {
                return;
            }

            final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            final DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);

            final Object systemService = (UnicornVideoClipsFragment.this.context != null)
                    ? UnicornVideoClipsFragment.this.context.getSystemService(Context.DOWNLOAD_SERVICE)
                    : null;
            final DownloadManager dm = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;

            if (dm != null) {
                final Cursor c = dm.query(query);
                // An id DownloadManager no longer knows gives an empty cursor and no row update.
                // The cursor is closed in both cases.
                if (c.moveToFirst()) {

                    final int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (UnicornVideoClipsFragment.this.clipAdapter != null) {
                            // An id with no entry in clipIdsByDownloadId passes an empty clipId to
                            // the adapter.
                            final String clipId = UnicornVideoClipsFragment.this.clipIdsByDownloadId.get(downloadId);
                            UnicornVideoClipsFragment.this.clipAdapter.setDownloadStatus(
                                    clipId != null ? clipId : "", true);
                        }
                    } else {
                        if (UnicornVideoClipsFragment.this.clipAdapter != null) {
                            final String clipId = UnicornVideoClipsFragment.this.clipIdsByDownloadId.get(downloadId);
                            UnicornVideoClipsFragment.this.clipAdapter.setDownloadStatus(
                                    clipId != null ? clipId : "", false);
                        }
                    }
                }
                c.close();
            }
        }
    }

    /**
     * Paging hook on the clip RecyclerView. When the base listener asks to show loading, it
     * appends a placeholder row and fetches the next page.
     */
    public final class ClipScrollListener extends EndlessScrollListener {

        public static final int DEFAULT_PAGE = 0;

        public ClipScrollListener(final LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        public void a(final RecyclerView recyclerView, final int newState) {
            AppLog.log(logTag, "onScrollStateChanged - " + newState);
        }

        @Override
        public void onLoadMore(final boolean z10) {
            AppLog.log(logTag, "onLoadMore - " + z10);
        }

        @Override
        public void onShowLoading(final boolean show) {
            // Set before any check below. onCompleted clears it, together with isLoading, when the
            // next page arrives.
            isLoadingShown = true;
            AppLog.log(logTag, "onShowLoading - " + show);

            // Placeholder row. Its isLoadingItem flag is how onCompleted finds it again and
            // removes it.
            final ClipStream responseModel =
                    new ClipStream("", "", "", "", "", "", 0, "", "", null, "", FieldOfView.DEFAULT);
            responseModel.isLoadingItem = true;

            if (show) {
                final ClipAdapter adapter = UnicornVideoClipsFragment.this.clipAdapter;
                final boolean isEmpty = adapter != null && adapter.clips != null && adapter.clips.isEmpty();
                final ClipStream lastClip = !isEmpty && adapter != null && adapter.clips != null
                        ? hq.o_2.y1(adapter.clips)
                        : null;
                final boolean isLoadingItem = lastClip != null && lastClip.isLoadingItem;

                // A page is only requested when the adapter's list has a last row that is not
                // already a placeholder. An empty list, a missing adapter or a pending load never
                // adds a second placeholder.
                if (lastClip != null && !isLoadingItem) {
                    if (UnicornVideoClipsFragment.this.clipAdapter != null && UnicornVideoClipsFragment.this.hasMoreClips) {
                        // add dummy item to add loading progress view
                        final ClipStream lastClipStream =
                                hq.o_2.z1(UnicornVideoClipsFragment.this.clipList);

                        // The placeholder takes the last clip's dateTime, or the current time when
                        // that is null.
                        String nextPageKey = lastClipStream != null ? lastClipStream.dateTime : null;
                        if (nextPageKey == null) {
                            nextPageKey = DateTimeUtils.getCurrentDateTime();
                        }
                        responseModel.dateTime = nextPageKey;
                        UnicornVideoClipsFragment.this.clipList.add(responseModel);
                        AppLog.log(logTag, "Enter onShowLoading item inserted scroll down");
                        final UnicornVideoClipsFragmentBinding b = UnicornVideoClipsFragment.this.viewBinding;
                        b.recyclerViewClips.post(
                                new androidx.activity.d_2(UnicornVideoClipsFragment.this, 15));
                        // Fetches without a progress dialog or calendar request. The request
                        // carries the nextPageKey stored from the last response.
                        fetchClips(false, false);
                    }
                }
            }
        }
    }

    /**
     * Default-argument helper. Bit 1 of b forces showLoading true and bit 2 forces fetchCalendar
     * true; with b = 3 both are true whatever values are passed.
     */
    public static void fetchClipsWithDefaults(final UnicornVideoClipsFragment obj, boolean z10, boolean z11, int b) {
        if ((b & 1) != 0) z10 = true;
        if ((b & 2) != 0) z11 = true;
        obj.fetchClips(z10, z11);
    }

    /**
     * Sends one clip-page request and, when asked, a calendar-count request built from the same
     * device ids, event types and date range. Both answers arrive in onCompleted.
     */
    public final void fetchClips(final boolean showLoading, final boolean fetchCalendar) {
        if (showLoading) {
            final Context ctx = this.context;
            showProgressDialog(ctx != null ? ctx.getString(R.string.loading_clips) : null);
        }
        // The first call creates the request with CLIPREADY as its only event type. Later calls
        // reuse it, so filters applied in E6 persist.
        if (this.clipsRequest == null) {
            final int locationId = (int) k_2.A();
            final String pageKey = this.nextPageKey;
            final ArrayList eventTypes = CommonUtils.arrayListOf(new String[]{"CLIPREADY"});
            this.clipsRequest = new UnicornClipsRequest(locationId, false, false, q_2.l, null, null, eventTypes, 50,
                    pageKey, null, null, 48);
        }
        final UnicornClipsRequest request = this.clipsRequest;
        if (request != null) {
            // The paging key is rewritten on every call; null gets the first page.
            request.setNextPageKey(this.nextPageKey);
        }
        if (fetchCalendar) {
            final UnicornClipsRequest request2 = this.clipsRequest;
            if (request2 != null) {
                final UnicornClipsCalendarRequest calendarRequest = new UnicornClipsCalendarRequest((int) k_2.A(),
                        request2.getDeviceIds(), null, null, request2.getEventTypes(), request2.getStartDate(),
                        request2.getEndDate(), 12);
                ApiClient.INSTANCE.submitRequest(calendarRequest, VideoClipsManager.getInstance(), this);
            }
        }
        ApiClient.INSTANCE.submitRequest(this.clipsRequest, VideoClipsManager.getInstance(), this);
    }

    /**
     * Inside a VideoClipsHostFragment this reports whether that host's clips tab is selected.
     * Under any other parent the clips count as the current tab.
     */
    public final boolean isCurrentTab() {
        Fragment H = G;
        if (H instanceof VideoClipsHostFragment) {
            return ((VideoClipsHostFragment) H).isClipsTabSelected;
        }
        return true;
    }

    /**
     * Reads the starting mediaId and registers the download-complete receiver, which K6
     * unregisters. Only senders holding the INTERNET permission can deliver to it.
     */
    @Override
    public void H6(Bundle bundle) {
        super.H6(bundle);
        this.initialMediaId = r != null ? r.getString("key_unicorn_camera_clip_media_id") : null;

        downloadCompleteReceiver = new ClipDownloadCompleteReceiver();
        final Activity activity = a6();
        if (activity != null) {
            activity.registerReceiver(downloadCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), "android.permission.INTERNET", null);
        }
    }

    /**
     * 8 equals View.GONE. When that value is reported the player view stops using its controller
     * until onShowController turns it back on.
     */
    @Override
    public void J2(final int i) {
        if (8 == i) {
            final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
            binding.playerView.setUseController(false);
        }
    }

    /**
     * Inflates the data-bound layout and points the swipe view and the player view back at this
     * fragment. The mediaId read here defaults to an empty string, which updateClipList treats the
     * same as none.
     */
    @Override
    public View J6(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = this.j6();

        UnicornVideoClipsFragmentBinding binding = (UnicornVideoClipsFragmentBinding)
                androidx.databinding.g_2.c(
                        layoutInflater,
                        R.layout.unicorn_video_clips_fragment,
                        container,
                        false,
                        ViewDataBinding.c(null));

        viewBinding = binding;

        initialMediaId = r != null ? r.getString("key_unicorn_camera_clip_media_id", "") : null;

        final UnicornVideoClipsFragmentBinding binding2 = this.viewBinding;
        binding2.clipSwipeView.setListener(this);

        final UnicornVideoClipsFragmentBinding binding3 = this.viewBinding;
        binding3.playerView.setControllerVisibilityListener(this);

        final ViewDataBinding binding4 = this.viewBinding;
        final View view = binding4.p;
        return view;
    }

    /**
     * Releases the player and unregisters the receiver that H6 registered.
     */
    @Override
    public void K6() {
        super.K6();
        if (this.C6()) {
            AppLog.log(this.logTag, "onDestroy exoplayer has to release isVisible: " + true + " player: " + this.exoPlayer);
            final androidx.media3.common.i_2 exoPlayer = this.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.a.release();
            }
        }
        // The orientation listener exists only after enableOrientationListener has run.
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        final Activity activity = a6();
        if (activity != null) {
            activity.unregisterReceiver(downloadCompleteReceiver);
        }
    }

    /**
     * Index and current clip only advance when a clip is found at the next index; otherwise
     * nothing changes.
     */
    @Override
    public void playNextClip() {
        final ClipStream clipStream = hq.o_2.s1(clipList, currentClipIndex + 1);
        if (clipStream != null) {
            currentClip = clipStream;
            currentClipIndex++;
            playClip(clipStream, null);
        }
    }

    @Override
    public void V6() {
        super.V6();
        if (exoPlayer != null) {
            exoPlayer.a.stop();
        }
    }

    /**
     * Sets up the list, paging, player, bottom sheet and button handlers, then starts the token,
     * privacy and push requests. clipAdapter and clipScrollListener are created here, before any
     * page response reaches updateClipList or the scroll callbacks.
     */
    @Override
    public void W6(final View view, final Bundle savedInstanceState) {
        final Context ctx = this.context;
        if (ctx != null) {
            // The adapter starts with an empty list, and updateClipList later gives it clipList
            // itself. ClipActionListener sends row taps back to this fragment.
            this.clipAdapter = new ClipAdapter(new ArrayList<>(), ctx,
                    new ClipActionListener(this, ctx));

            final LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
            layoutManager.h = false;

            final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
            binding.recyclerViewClips.h(new TCItemDividerDecorationHorizontal(context, null));

            this.clipScrollListener = new ClipScrollListener(layoutManager);

            final UnicornVideoClipsFragmentBinding binding2 = this.viewBinding;
            binding2.recyclerViewClips.i(this.clipScrollListener);

            final EndlessScrollListener clipScrollListener = this.clipScrollListener;
            if (clipScrollListener != null) {
                clipScrollListener.setLoadMoreEnabled(true);
            }

            final UnicornVideoClipsFragmentBinding binding3 = this.viewBinding;
            binding3.recyclerViewClips.setHasFixedSize(true);

            final UnicornVideoClipsFragmentBinding binding4 = this.viewBinding;
            binding4.recyclerViewClips.setLayoutManager(layoutManager);

            final UnicornVideoClipsFragmentBinding binding5 = this.viewBinding;
            binding5.recyclerViewClips.setAdapter(clipAdapter);
        }
        final FragmentActivity activity = this.a6();
        if (activity != null) {
            // The first page, with progress dialog and calendar (mask 3), is only fetched from
            // here when hosted by UnicornVideoClipsActivity.
            if (activity instanceof UnicornVideoClipsActivity) {
                fetchClipsWithDefaults(this, false, false, 3);
            }
        }

        // Requests the SnapShot token early. Its arrival goes to onTokenReceived, whose branch for
        // non-Clip tokens refreshes the adapter.
        TmsTokenManager.INSTANCE.getToken("SnapShot", 1, this);

        AppLog.log(logTag, "onViewCreated before exo initialize: " + exoPlayer);
        if (getContext() != null) {
            // The player is only built when a Context is available. ClipPlayer reports back to
            // this fragment, and a ClipPlaybackListener is attached to it.
            final m1.r_2 builder = new m1.r_2(this.h7());
            j1.a_2.f(!builder.r);
            builder.r = true;

            final g0_2 exo = new g0_2(builder, null);

            final ClipPlayer player = new ClipPlayer(exo, this);
            final UnicornVideoClipsFragmentBinding binding6 = this.viewBinding;
            binding6.playerView.setPlayer(player);
            exoPlayer = player;
            AppLog.log(logTag, "Exo player address: " + player);
            if (exoPlayer != null) {
                final ClipPlaybackListener playbackListener = new ClipPlaybackListener(this);
                exoPlayer.a.o0(new androidx.media3.common.i_2.a_2(exoPlayer, playbackListener));
            }
        }
        AppLog.log(logTag, "onViewCreated after exo initialize: " + exoPlayer);

        final UnicornVideoClipsFragmentBinding binding7 = this.viewBinding;
        binding7.landscapeActionButton.setOnClickListener(new androidx.media3.ui.d_2(this, 19));

        // Always starts in the portrait layout. onConfigurationChanged switches to landscape
        // later.
        loadPortrait();

        // Privacy state is only fetched when it is not already accepted. The answer, key 1075,
        // sets EnrollmentRepository's flag in onCompleted.
        if (!EnrollmentRepository.getInstance().isPrivacyAccepted) {
            final GetUserPrivacyRequest request = new GetUserPrivacyRequest();
            final ApiClient cVar = ApiClient.INSTANCE;
            final VideoClipsManager r0 = VideoClipsManager.getInstance();
            cVar.startRequest(request, r0, this, true);
        } else {
            AppLog.log(this.logTag, "user already accepted privacy, no need to check again!");
        }

        final UnicornVideoClipsFragmentBinding binding8 = this.viewBinding;
        final BottomSheetBehavior<LinearLayout> v = BottomSheetBehavior.w(binding8.clBottomSheet);
        this.bottomSheetBehavior = v;
        if (v != null) {
            BottomSheetBehavior.c_2 c_2 = new BottomSheetBehavior.c_2() {
                @Override
                public void a(final View view, final float n) {
                }

                @Override
                public void b(final View view, final int i) {
                    if (i != 1) {
                        // Sheet state 3 (STATE_EXPANDED) gets the same player call that
                        // pausePlayer makes. State 1 (STATE_DRAGGING) gets the other call, and all
                        // other states do nothing.
                        if (i == 3) {
                            final androidx.media3.common.i_2 exoPlayer = UnicornVideoClipsFragment.this.exoPlayer;
                            if (exoPlayer != null) {
                                exoPlayer.a.a();
                            }
                        }
                    } else {
                        final androidx.media3.common.i_2 exoPlayer2 = UnicornVideoClipsFragment.this.exoPlayer;
                        if (exoPlayer2 != null) {
                            exoPlayer2.a.f();
                        }
                    }
                }
            };
            // Checked first so the same callback is never added twice to the behavior's callback
            // list.
            if (!v.T.contains(c_2)) {
                v.T.add(c_2);
            }
        }
        // CLIPREADY pushes arrive in onDataReceived, which reloads the first page when the shown
        // day is today.
        SignalRSubscriptionManager.INSTANCE.subscribe("CLIPREADY", 3, this);
        final UnicornVideoClipsFragmentBinding binding9 = this.viewBinding;
        binding9.landscapeSecondaryButton.setOnClickListener(new androidx.media3.ui.e_2(this, 24));
        final UnicornVideoClipsFragmentBinding binding10 = this.viewBinding;
        binding10.sheetActionButton.setOnClickListener(new ViewClickListener(this, 19));
        final UnicornVideoClipsFragmentBinding binding11 = this.viewBinding;
        binding11.sheetSecondaryButton.setOnClickListener(new androidx.media3.ui.g_2(this, 17));
    }

    @Override
    public void playPreviousClip() {
        ClipStream clipStream = hq.o_2.s1(clipList, currentClipIndex - 1);
        if (clipStream != null) {
            currentClipIndex--;
            currentClip = clipStream;
            playClip(clipStream, null);
        }
    }

    /**
     * True while a later index exists. With an empty list size() - 1 is -1, so it is false.
     */
    @Override
    public boolean hasNextClip() {
        return currentClipIndex < clipList.size() - 1;
    }

    /**
     * Keeps the Context that the adapter, receiver, dialogs and URL code read. It stays null until
     * this runs.
     */
    @Override
    public void G6(Context context) {
        super.G6(context);
        this.context = context;
    }

    /**
     * Single handler for successful requests, chosen by the response's API key. 1062 is a clip
     * page, 57 a video URL, 1063 event filters, 1075 privacy preferences, 1076 privacy acceptance
     * and 1080 per-day counts; other keys only get the shared steps at the top.
     */
    @Override
    public void onCompleted(final BaseResponseModel model) {
        AppLog.log(logTag, "onComplete " + (model != null ? Integer.valueOf(model.getApiKey()) : null));
        if (!C6()) return;

        hideProgressDialog();

        final BottomSheetBehavior<LinearLayout> behavior = bottomSheetBehavior;
        if (behavior != null) {
            final ViewDataBinding binding = viewBinding;
            behavior.k =
                    (int)
                            (binding.p.getHeight()
                                    - nj.a_2.M(
                                    q6().getDimension(R.dimen.bottoms_sheet_elevaion)));
        }
        final Integer num = model != null ? model.getApiKey() : null;
        if (num != null && num == 1062) {
            ClipsAnalytics.trackSuccess(ClipsAnalytics.INSTANCE, "CLIP_LIST", String.valueOf(k_2.A()), null, null, 1, 12);
            if (model instanceof UnicornClipsResponse) {
                UnicornClipsResponse response = (UnicornClipsResponse) model;
                clipsLoaded = true;
                // A page with more results stores its last clip's clipId as the next key. A last
                // page sets the key to null.
                hasMoreClips = response.hasMore;
                String newNextPageKey = null;
                if (hasMoreClips) {
                    final UnicornClip clip = hq.o_2.z1(response.clips);
                    if (clip != null) {
                        newNextPageKey = clip.getClipId();
                    }
                }
                nextPageKey = newNextPageKey;
                // Searches from the end for the loading placeholder and removes only that one row,
                // notifying the adapter for its index.
                final ListIterator<ClipStream> listIterator = this.clipList.listIterator(this.clipList.size());
                int i = -1;
                while (listIterator.hasPrevious()) {
                    if (listIterator.previous().isLoadingItem) {
                        i = listIterator.nextIndex();
                        break;
                    }
                }

                if (i != -1) {
                    this.clipList.remove(i);
                    final RecyclerView.e_2 adapter = this.clipAdapter;
                    if (adapter != null) {
                        adapter.j(i);
                    }
                }
                // Resetting both flags lets the scroll listener request another page.
                final EndlessScrollListener clipScrollListener = this.clipScrollListener;
                if (clipScrollListener != null) {
                    clipScrollListener.isLoading = false;
                    clipScrollListener.isLoadingShown = false;
                }
                final List<ClipStream> clipList = new ArrayList<>();
                final Iterator<UnicornClip> iterator = response.clips.iterator();
                while (iterator.hasNext()) {
                    final UnicornClip next = iterator.next();

                    String objectType = "";
                    String mediaId = "";
                    FieldOfView fov = FieldOfView.DEFAULT;
                    // Metadata of type m gives its first element's value as mediaId. Type s_2 is
                    // read for its fov, eventSubType and mediaId entries. Null or any other type
                    // keeps empty strings and FieldOfView.DEFAULT.
                    if (next.getMetadata() != null && !(next.getMetadata() instanceof sm.r_2)) {
                        if (next.getMetadata() instanceof m) {
                            mediaId = ((m) next.getMetadata()).size() == 0 ? "" :
                                    ((m) next.getMetadata()).l.get(0).p();
                            objectType = "";
                        } else if (next.getMetadata() instanceof s_2) {
                            if (!(((s_2) next.getMetadata()).q("fov") instanceof sm.r_2)) {
                                final sm.p_2 fovValue = ((s_2) next.getMetadata()).q("fov");
                                String str = fovValue != null ? fovValue.p() : null;

                                if (str == null) {
                                    str = "";
                                }
                                // "large" maps to LARGE and "wide" to WIDE with an exact match.
                                // Any other value or a missing key keeps DEFAULT.
                                if (Objects.equals(str, "large")) {
                                    fov = FieldOfView.LARGE;
                                } else if (Objects.equals(str, "wide")) {
                                    fov = FieldOfView.WIDE;
                                }
                            }

                            final sm.p_2 eventSubType = ((s_2) next.getMetadata()).q("eventSubType");
                            objectType = eventSubType != null ? eventSubType.p() : null;

                            if (objectType == null) {
                                objectType = "";
                            }

                            final sm.p_2 mediaId2 = ((s_2) next.getMetadata()).q("mediaId");
                            mediaId = mediaId2 != null ? mediaId2.p() : null;

                            if (mediaId == null) {
                                mediaId = "";
                            }
                        }
                    }
                    final String b = next.getVideo().getType();
                    // Unicorn clips get a snapshot URL formatted from the clip service base URL,
                    // device serial and mediaId, along with the parsed subtype and mediaId. Other
                    // device types keep empty strings for snapshot URL, mediaId, description and
                    // subtype.
                    if (j_2.l0(b, "home.dt.unicorn", true)) {
                        final String n = androidx.activity.i_2.n(
                                new Object[]{ServerConfig.clipServiceBaseUrl, next.getVideo().getDeviceSerial(),
                                        mediaId}, 3,
                                "%sclip/api/v1/devices/%S/snapshots/%S", "format(format, *args)");
                        clipList.add(new ClipStream(next.getClipId(), next.getVideo().getId(),
                                next.getEvent().getEventName(),
                                next.getEvent().getDateTime(), n,
                                next.getVideo().getDeviceSerial(), next.getVideo().getDeviceId(), mediaId,
                                next.getEvent().getDescription(),
                                objectType,
                                next.getVideo().getType(), fov));
                    } else {
                        clipList.add(new ClipStream(next.getClipId(), next.getVideo().getId(),
                                next.getEvent().getEventName(),
                                next.getEvent().getDateTime(), "", next.getVideo().getDeviceSerial(),
                                next.getVideo().getDeviceId(), "", "",
                                "", next.getVideo().getType(), fov));
                    }
                }
                // The page is sorted, merged into clipList and shown by updateClipList.
                updateClipList(clipList);
            }
        } else {
            boolean isDownload = false;
            if (num != null && num == 57) {
                if (model instanceof VideoUrlResponse) {
                    VideoUrlResponse response = (VideoUrlResponse) model;
                    AppLog.log(logTag, "Video URL - " + response.getVideoUrl());
                    // A download answer is matched back to its row by comparing each clipId with
                    // the event record id, then continued as a download with the returned URL. If
                    // no row matches, nothing happens. A play answer is loaded at once.
                    if (response.getEventRecord().isEventDownload()) {
                        for (ClipStream clip : clipList) {
                            String eventRecordId = String.valueOf(response.getEventRecord().getEventRecordId());
                            isDownload = j_2.l0(clip.clipId, eventRecordId, false);
                            if (isDownload) {
                                int index = clipList.indexOf(clip);
                                downloadOrPlayClip(index, true, response.getVideoUrl());
                                break;
                            }
                        }
                    } else {
                        loadVideoUrl(response.getVideoUrl());
                    }
                }
            } else if (num != null && num == 1063) {
                ClipsAnalytics.trackSuccess(ClipsAnalytics.INSTANCE, "CLIPS_FILTER", String.valueOf(k_2.A()), null, null, 1, 12);
                if (model instanceof EventFiltersResponse) {
                    EventFiltersResponse response = (EventFiltersResponse) model;
                    eventTypeNames = new LinkedHashMap<>();
                    eventTypeFilters.clear();
                    // Only types in the Clip category are kept. Each one adds a
                    // display-name-to-type entry for E6 and an EventTypeFilter for the filter
                    // screen, which then opens with the current filter or a new empty one.
                    for (EventTypeItem eventAndFilter : response.eventFilters.getEventTypes()) {
                        if (j_2.l0(eventAndFilter.getCategory(), "Clip", true)) {
                            Map<String, String> map = eventTypeNames;
                            String c2 = eventAndFilter.getDisplayName();
                            String b = eventAndFilter.getEventType();
                            map.put(c2, b);
                            final EventTypeFilter eventTypeFilter =
                                    new EventTypeFilter(eventAndFilter.getDisplayName(),
                                            300L);
                            eventTypeFilters.add(eventTypeFilter);
                        }
                    }
                    EventFilter eventFilter2 = eventFilter;
                    if (eventFilter2 == null) {
                        eventFilter2 = new EventFilter();
                    }
                    eventFilter = eventFilter2;
                    openEventFilters();
                }
            } else if (num != null && num == 1075) {
                if (model instanceof UserPreferencesResponse) {
                    UserPreferencesResponse response = (UserPreferencesResponse) model;
                    // An empty preference list means not accepted. Otherwise privacy counts as
                    // accepted only if some camera_privacy_response entry has the value accept.
                    if (response.preferences.isEmpty()) {
                        EnrollmentRepository.getInstance().isPrivacyAccepted = false;
                    } else {
                        final Iterable<UserPreference> l = response.preferences;
                        final Collection<UserPreference> destination = new ArrayList<>();

                        for (UserPreference element : l) {
                            UserPreference item = element;
                            if (j_2.l0(item.getKey(), "camera_privacy_response", false) && j_2.l0(item.getValue(), "accept", true)) {
                                destination.add(element);
                            }
                        }
                        AppLog.log(logTag, "User accepted = " + !destination.isEmpty());
                        EnrollmentRepository.getInstance().isPrivacyAccepted = !destination.isEmpty();
                    }
                }
            } else if (num != null && num == 1076) {
                // Answer to the acceptance sent from ClipActionListener's policy dialog.
                EnrollmentRepository.getInstance().isPrivacyAccepted = true;
            } else if (num != null && num == 1080) {
                AppLog.log(logTag, "UnicornClipsCalendarResponse: " + model);
                if (model instanceof UnicornClipsCalendarResponse) {
                    UnicornClipsCalendarResponse response = (UnicornClipsCalendarResponse) model;
                    // Each day's date is reparsed from yyyy-MM-dd'T'HH:mm:ss into yyyy-MM-dd in
                    // the default locale. Unparseable days are logged and skipped, and a repeated
                    // day keeps the last count.
                    dayClipCounts = new HashMap<>();
                    for (ClipsCalendarDay dayClipCount : response.days) {
                        String date = dayClipCount.getDate();
                        String parsedDate;
                        try {
                            Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                                    Locale.getDefault()).parse(date);
                            parsedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(parsed);
                        } catch (ParseException e) {
                            AppLog.logError("i", "Exception while parsing date format " + e.getMessage());
                            parsedDate = null;
                        }
                        if (parsedDate != null) {
                            dayClipCounts.put(parsedDate, dayClipCount.getClipCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the video service for a URL to play or download. The answer returns as key 57 carrying
     * this EventRecord, whose id and download flag onCompleted uses to pick the row and the
     * action.
     */
    public final void requestClipVideoUrl(ClipStream p0, final boolean p1) {
        final EventRecord eventRecord = new EventRecord();
        eventRecord.setEvent(p0.event);

        final Long i0 = gt.i_2.i0(p0.clipId);
        // When the clipId gives no numeric value, the record id is -1, and no row will match it on
        // return.
        eventRecord.setEventRecordId(i0 != null ? i0.longValue() : -1L);

        eventRecord.setEventDownload(p1);
        if (Objects.equals(p0.deviceType, "home.dt.edimax")) {
            eventRecord.setEventType(20517L);
        }

        ApiClient.INSTANCE.submitRequest(
                new VideoUrlRequest(eventRecord),
                VideoManager.getInstance(), this);
    }

    /**
     * With a cached Clip token, it continues at once. Without one it requests the token and waits
     * for onTokenReceived. A download parks its position only while waiting; a play leaves
     * pendingClipPosition alone, so the token's arrival plays currentClipIndex.
     */
    public final void checkTokenThenPlay(final int position, final boolean download) {
        final TmsTokenManager tokenManager = TmsTokenManager.INSTANCE;
        final boolean isClipTokenValid = tokenManager.getToken("Clip", 1, this) != null;
        AppLog.log(logTag, "checkClipTokenAndGet - isClipTokenValid: " + isClipTokenValid);
        if (download) {
            pendingClipPosition = isClipTokenValid ? -1 : position;
        }
        if (isClipTokenValid) {
            downloadOrPlayClip(position, download, null);
        } else {
            tokenManager.getToken("Clip", 1, this);
        }
    }

    /**
     * Passes the deviceId, mediaId and subtype (empty when null) to ClipFeedbackDialog as its
     * arguments.
     */
    public final void openFeedbackDialog(final FragmentManager manager, final ClipStream clipStream) {
        final String deviceId = String.valueOf(clipStream.deviceId);
        final String mediaId = clipStream.mediaId;
        final String eventSubType = clipStream.eventSubType;
        final String objectType = eventSubType == null ? "" : eventSubType;
        final ClipFeedbackDialog dialog = new ClipFeedbackDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putString("media_id", mediaId);
        bundle.putString("object_type", objectType);
        dialog.o7(bundle);
        dialog.H7(manager, feedbackTag);
    }

    /**
     * Merges one page into clipList and refreshes the view. It sorts the page newest first,
     * replaces or appends, notifies the adapter and attaches sticky headers once. It then shows or
     * hides the empty view and, after the very first page, starts a clip.
     */
    public final void updateClipList(final List<ClipStream> list) {
        // Only the new page is sorted; rows already in clipList keep their place.
        if (list.size() > 1) {
            hq.l_2.f1(list, new ClipDateComparator<>());
        }
        if (this.reloadClips) {
            this.clipList.clear();
        }
        // size is the count before adding. 0 takes the first notification path. Otherwise the new
        // range is announced: with 50 rows present and a 20-clip page, start 50 and count 20 are
        // passed.
        final int size = this.clipList.size();
        this.clipList.addAll(list);
        final ClipAdapter clipAdapter = this.clipAdapter;
        if (clipAdapter != null) {
            final List<ClipStream> clipList = this.clipList;
            // The adapter receives clipList itself, so placeholders and deletions applied to
            // clipList are what it displays.
            clipAdapter.clips = clipList;
        }
        if (size == 0) {
            final RecyclerView.e_2 clipAdapter2 = this.clipAdapter;
            if (clipAdapter2 != null) {
                clipAdapter2.l.b();
            }
        } else {
            final RecyclerView.e_2 clipAdapter3 = this.clipAdapter;
            if (clipAdapter3 != null) {
                clipAdapter3.l.e(size,
                        list.size());
            }
        }
        // The sticky header decoration is created once over the adapter's list. It is registered
        // as a data observer so headers follow later list changes.
        if (this.clipPagingAdapter == null) {
            final ClipAdapter clipAdapter4 = this.clipAdapter;
            if (clipAdapter4 != null) {
                final List<ClipStream> list2 = clipAdapter4.clips;
                if (list2 != null) {
                    final ClipHeaderAdapter a_2 = new ClipHeaderAdapter(list2);
                    final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
                    final HeaderPositionProvider a_3 = new HeaderPositionProvider(binding.recyclerViewClips, a_2, true);
                    final StickyHeaderDecoration clipPagingAdapter = new StickyHeaderDecoration(a_3, false, 1);
                    clipAdapter4.l.registerObserver(clipPagingAdapter.dataObserver);
                    this.clipPagingAdapter = clipPagingAdapter;
                    final UnicornVideoClipsFragmentBinding binding2 = this.viewBinding;
                    binding2.recyclerViewClips.h(clipPagingAdapter);
                }
            }
        }
        final UnicornVideoClipsFragmentBinding binding3 = this.viewBinding;
        View noClips = binding3.noClips;

        noClips.setVisibility(this.clipList.isEmpty() ? View.VISIBLE : View.GONE);
        // With no clips, the loading view is hidden and the player is stopped.
        if (this.clipList.isEmpty()) {
            hideLoading();
            final androidx.media3.common.i_2 exoPlayer = this.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.a.stop();
            }
            final androidx.media3.common.i_2 exoPlayer2 = this.exoPlayer;
            if (exoPlayer2 != null) {
                exoPlayer2.a.M();
            }
        } else {
            final FragmentActivity a61 = this.a6();
            final ClipsAvailabilityListener availabilityListener =
                    a61 instanceof ClipsAvailabilityListener ? (ClipsAvailabilityListener) a61 : null;
            if (availabilityListener != null) {
                availabilityListener.onClipsAvailable(true);
            }
            // Auto-start only follows the very first page. Later pages and reloads skip it, since
            // a reload also leaves size at 0 but has reloadClips set. The chosen clip is the one
            // whose mediaId matches initialMediaId, else the first clip.
            if (size == 0 && !this.reloadClips) {
                ClipStream clip = null;
                Integer intValue;

                final String mediaId = this.initialMediaId;
                if (mediaId != null && mediaId.length() != 0) {
                    final Iterator<ClipStream> iterator = this.clipList.iterator();
                    while (iterator.hasNext()) {
                        final ClipStream next = iterator.next();
                        if (Objects.equals(next.mediaId, this.initialMediaId)) {
                            clip = next;
                            break;
                        }
                    }
                    intValue = hq.o_2.t1(this.clipList, clip);
                    // initialMediaId is cleared after one use, so later first pages start at the
                    // top.
                    this.initialMediaId = null;
                } else {
                    clip = hq.o_2.s1(this.clipList, 0);
                    intValue = 0;
                }
                this.currentClipIndex = intValue;
                AppLog.log(this.logTag, "clipPosition " + intValue);

                final boolean isUnicornClip = clip != null && clip.isUnicornClip();
                if (isUnicornClip) {
                    checkTokenThenPlay(intValue, false);
                } else {
                    downloadOrPlayClip(intValue, false, null);
                }
            }
        }
        // Reset after every merge, so only the one page fetched after a push replaces the list.
        this.reloadClips = false;
    }

    /**
     * Failure counterpart of onCompleted, keyed by the same API numbers. Key 57 clears the
     * downloading flag of the current clip's row, 1062 drops a pending reload, and 1062 and 1063
     * are reported to analytics. 1075 and 1080 are only logged, 1076 marks privacy as not
     * accepted, and any other key shows a connection error dialog.
     */
    @Override
    public void onCompletedWithError(final int n, final ErrorResponse errorResponse) {
        AppLog.log(logTag, "onCompletedWithError - " + n);
        if (!C6()) return;

        hideProgressDialog();
        if (n != 57) {
            if (n != 1062) {
                if (n == 1063) {
                    ClipsAnalytics.trackFailure(ClipsAnalytics.INSTANCE, "CLIPS_FILTER", String.valueOf(k_2.A()),
                            "FAILED_NETWORK_ERROR", null, null, 1, 24);
                } else if (n == 1075) {
                    AppLog.log(logTag, "get user privacy response failed!");
                } else if (n != 1076) {
                    if (n == 1080) {
                        String str = errorResponse != null ? errorResponse.getLocalizedMessage() : null;
                        AppLog.log(logTag, "Unicorn Clips Calendar request failed: " + str);
                    } else {
                        showErrorDialog(u6(R.string.error),
                                u6(R.string.msg_unable_to_connect),
                                true);
                    }
                } else {
                    EnrollmentRepository.getInstance().isPrivacyAccepted = false;
                    AppLog.log(logTag, "update user privacy acceptance failed!");
                }
            } else {
                reloadClips = false;
                ClipsAnalytics.trackFailure(ClipsAnalytics.INSTANCE, "CLIP_LIST", String.valueOf(k_2.A()),
                        "FAILED_NETWORK_ERROR", null, null, 1, 24);
            }
        } else {
            // The row is located by the current clip's clipId in the adapter's list. No match
            // leaves every flag as it was.
            final ClipAdapter adapter = this.clipAdapter;
            if (adapter != null) {
                final ClipStream clipStream = hq.o_2.s1(this.clipList,
                        this.currentClipIndex);
                final String b = clipStream != null ? clipStream.clipId : null;
                final Iterator<ClipStream> iterator = adapter.clips.iterator();

                int n2 = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        n2 = -1;
                        break;
                    }
                    if (j_2.l0(iterator.next().clipId, b, false)) {
                        break;
                    }
                    ++n2;
                }
                if (n2 != -1) {
                    adapter.clips.get(n2).isDownloading = false;
                }
            }
        }
    }

    /**
     * helper to open event filters
     */
    public final void openEventFilters() {
        final Intent intent = new Intent(this.context, FiltersActivity.class);
        intent.putParcelableArrayListExtra("event_filter_list", (ArrayList) hq.o_2.N1(eventTypeFilters));
        intent.putExtra("event_filter_tag", eventFilter);
        intent.putExtra("FILTER_ACTIVITY_LAUNCHED_FROM_CLIPS_TAG", true);
        // The result comes back to E6 under request code 666.
        startActivityForResult(intent, 666);
    }

    /**
     * A Clip token finishes a parked download at pendingClipPosition, or else plays
     * currentClipIndex. The parked slot is cleared before the call, so it is used only once. Any
     * other token name, such as the SnapShot token requested in W6, refreshes the list.
     */
    @Override
    public void onTokenReceived(final TmsToken a_2, final String s) {
        AppLog.log(this.logTag, "onCompleted - Token Received: " + s);
        if (j_2.l0(s, "Clip", true)) {
            final int pendingClipPosition = this.pendingClipPosition;
            this.pendingClipPosition = -1;
            downloadOrPlayClip((pendingClipPosition != -1) ? pendingClipPosition : this.currentClipIndex, pendingClipPosition != -1, null);
        } else {
            final RecyclerView.e_2 clipAdapter = this.clipAdapter;
            if (clipAdapter != null) {
                clipAdapter.l.b();
            }
        }
    }

    @Override
    public boolean hasPreviousClip() {
        return this.currentClipIndex > 0;
    }

    @Override
    public boolean onPlayerError(final int n, final Exception ex) {
        return false;
    }

    /**
     * Resolves a URL for the clip at index n and then downloads it (p1 true) or plays it. An index
     * with no clip is logged and ignored.
     */
    public final void downloadOrPlayClip(final int n, final boolean p1, String url) {
        AppLog.log(logTag, "handleDownloadOrPlay - " + n + " " + p1 + " URL: " + url);
        final ClipStream clipStream = hq.o_2.s1(this.clipList, n);
        if (clipStream == null) {
            AppLog.log(logTag, "handleDownloadOrPlay - Clip not found.!");
            return;
        }

        // With no server URL given, the URL is derived from the clip's device serial and mediaId.
        if (url == null) {
            url = androidx.activity.j_2.v(clipStream.deviceSerial, clipStream.mediaId);
        }
        TmsToken token = TmsTokenManager.INSTANCE.getToken("Clip", 1, this);

        // The Clip token is appended only for unicorn clips and only when one is cached. A
        // server-provided URL for another device type stays unchanged.
        if (token != null && clipStream.isUnicornClip()) {
            AppLog.log(this.logTag, "Appending token for only unicorn clips");
            url = ConnectivityUtils.appendToken(url, token, Boolean.TRUE);
        }

        // The URL may carry the access token, so it is not logged here.
        AppLog.log(this.logTag, "handleDownloadOrPlay - URL resolved");
        if (p1) {
            final String url2 = url;
            final ClipDownloadRequest downloadRequest = new ClipDownloadRequest(url2, n, clipStream);

            final UnicornClipRepository repository = UnicornClipRepository.INSTANCE;

            // Receives the request and the saved file path, or null on failure. It updates that
            // row's download mark and, on success, passes the file to ClipUtils.onClipDownloaded.
            final class DownloadResultCallback extends rq.k_2 implements p_2 {
                @Override
                public Object invoke(Object o1, Object o2) {
                    ClipDownloadRequest request = (ClipDownloadRequest) o1;
                    String path = (String) o2;
                    AppLog.log(UnicornVideoClipsFragment.this.logTag,
                            "handleDownloadOrPlay - " + request.clip.clipId + " " + (path != null));
                    ClipAdapter adapter = UnicornVideoClipsFragment.this.clipAdapter;
                    if (adapter != null) {
                        adapter.setDownloadStatus(request.clip.clipId, path != null);
                    }
                    if (path != null) {
                        Context ctx = UnicornVideoClipsFragment.this.context;
                        if (ctx != null) {
                            ClipUtils.Companion.onClipDownloaded(path, ctx);
                        }
                    }
                    return n_2.a;
                }

                public DownloadResultCallback() {
                    super(2);
                }
            }

            DownloadResultCallback resultCallback = new DownloadResultCallback();
            String repositoryTag = UnicornClipRepository.TAG;
            AppLog.log(repositoryTag, "getDownloadUnicornClip - " + downloadRequest.url);
            ICameraManager manager = RestServiceFactory.getService(ICameraManager.class);
            // Files go to the public Downloads directory and are named event_serial_clipId.mp4.
            File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String absolutePath = downloadsDirectory != null ? downloadsDirectory.getAbsolutePath() : null;
            if (absolutePath == null) {
                absolutePath = "";
            }
            ClipStream clip = downloadRequest.clip;
            String fileName = StringHelper.concat(clip.event, "_", clip.deviceSerial, "_", clip.clipId).append(".mp4").toString();
            AppLog.log(repositoryTag, "getDownloadUnicornClip - " + absolutePath + " - " + fileName);
            String filePath = absolutePath + "/" + fileName;

            repository.downloadClip(downloadRequest.url, filePath, new DownloadStartHandler(downloadRequest, resultCallback),
                    new DownloadCompleteHandler(downloadRequest, resultCallback, filePath));
        } else {
            // Play mode records the index first, so getCurrentFov and next/previous refer to this
            // clip.
            this.currentClipIndex = n;
            final ClipStream clipStream2 = hq.o_2.s1(this.clipList, n);
            if (clipStream2 != null) {
                playClip(clipStream2, url);
            }
        }
    }


    /**
     * Moves the adapter's playing mark from the previous row to this one, refreshing both rows,
     * then plays the clip. Non-unicorn clips ask the server for a URL and play when key 57
     * returns. Unicorn clips play the given URL, or one built with the cached Clip token.
     */
    public final void playClip(ClipStream clip, String videoUrl) {
        final ClipAdapter clipAdapter = this.clipAdapter;
        if (clipAdapter != null) {
            String clipId = clip.clipId;
            String previousClipId = clipAdapter.currentlyPlayingClipId;
            clipAdapter.currentlyPlayingClipId = clipId;

            // -1 means that clipId is not in the adapter's list, so that row is not refreshed.
            final int t = clipAdapter.getClipPosition(previousClipId);
            final int t2 = clipAdapter.getClipPosition(clipAdapter.currentlyPlayingClipId);
            if (t != -1) {
                clipAdapter.g(t);
            }
            if (t2 != -1) {
                clipAdapter.g(t2);
            }
        }

        if (!j_2.l0(clip.deviceType, "home.dt.unicorn", false)) {
            requestClipVideoUrl(clip, false);
        } else {
            if (videoUrl == null) {
                String url = androidx.activity.j_2.v(clip.deviceSerial, clip.mediaId);
                TmsToken token = TmsTokenManager.INSTANCE.getToken("Clip", 1, this);

                if (token != null) {
                    v0.d("playClip - Video URL with token ", url, this.logTag);
                    url = ConnectivityUtils.appendToken(url, token, Boolean.TRUE);
                }
                videoUrl = url;
            }
            // The URL may carry the access token, so it is not logged here.
            AppLog.log(this.logTag, "playClip - Video URL resolved");
            loadVideoUrl(videoUrl);
        }
    }

    /**
     * Resizes the video area for the current orientation, stops any playback, then sets the new
     * item and starts it. It then sizes the bottom sheet to the space below the video.
     */
    public final void loadVideoUrl(final String s) {
        if (this.isPortrait) {
            this.setVideoHeight();
        } else {
            this.setVideoWidth();
        }
        final androidx.media3.common.i_2 exoPlayer = this.exoPlayer;
        final boolean e0 = exoPlayer != null && exoPlayer.e0();
        if (e0) {
            final androidx.media3.common.i_2 exoPlayer2 = this.exoPlayer;
            if (exoPlayer2 != null) {
                exoPlayer2.a.stop();
            }
        }
        // The URL may carry the access token, so it is not logged here.
        AppLog.log(this.logTag, "ClipLoading: set video url");
        final androidx.media3.common.k_2 b = androidx.media3.common.k_2.c(Uri.parse(s));
        final androidx.media3.common.i_2 exoPlayer3 = this.exoPlayer;
        if (exoPlayer3 != null) {
            exoPlayer3.a.a0(b);
        }
        final androidx.media3.common.i_2 exoPlayer4 = this.exoPlayer;
        if (exoPlayer4 != null) {
            exoPlayer4.a.W(true);
        }
        final androidx.media3.common.i_2 exoPlayer5 = this.exoPlayer;
        if (exoPlayer5 != null) {
            exoPlayer5.a.e();
        }
        final FieldOfView currentFov = this.getCurrentFov();
        if (this.rootHeight == 0) {
            final ViewDataBinding binding = this.viewBinding;
            this.rootHeight = binding.p.getHeight();
            final ViewDataBinding binding2 = this.viewBinding;
            this.rootWidth = binding2.p.getWidth();
        }
        // The value logged as peekheight is rootHeight minus rootWidth times the FOV aspect ratio.
        // For example, a 2000 px tall, 1080 px wide root with ratio 0.5625 gives 2000 - 607 =
        // 1393.
        final int n = this.rootHeight - (int) (this.rootWidth * ClipUtils.Companion.getAspectRatio(currentFov));
        final BottomSheetBehavior<LinearLayout> bottomSheetBehavior = this.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.B(n);
        }
        AppLog.log(this.logTag, "rootView height: " + this.rootHeight + " width: " + this.rootWidth + " peekheight: " + n);
        final UnicornVideoClipsFragmentBinding binding3 = this.viewBinding;
        binding3.loadingProgressLayout.setVisibility(View.VISIBLE);
        final UnicornVideoClipsFragmentBinding binding4 = this.viewBinding;
        binding4.playerView.d();
        this.setErrorVisible(false);
        AppLog.log(this.logTag, "isCurrentTab: " + this.isCurrentTab());
        // When the clips tab is not selected, the item stays loaded but is paused through
        // pausePlayer.
        if (!this.isCurrentTab()) {
            this.pausePlayer();
        }
    }

    @Override
    public void onErrorTMSTokenFetch(final String trim) {
        v0.d("onErrorTMSTokenFetch: ", trim, this.logTag);
    }

    /**
     * Shows the dashboard navigation and requests orientation 1, SCREEN_ORIENTATION_PORTRAIT.
     * Outside a DashboardActivity it does nothing.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void lockPortrait() {
        final FragmentActivity a6 = this.a6();
        final DashboardActivity dashboardActivity = (a6 instanceof DashboardActivity) ? (DashboardActivity) a6 : null;
        if (dashboardActivity != null) {
            dashboardActivity.setNavigationVisible(true);
            dashboardActivity.setRequestedOrientation(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Q = true;

        // Orientation 2 is landscape: the landscape layout replaces the bottom sheet, the video
        // takes full width and the toolbar is hidden. Any other orientation returns to portrait.
        if (newConfig.orientation == 2) {
            AppLog.log(this.logTag, "onConfigurationChanged: IN LANDSCAPE");
            final ClipsCalendarDialogFragment landscapeController = this.landscapeController;
            if (landscapeController != null) {
                landscapeController.C7(false, false);
            }
            AppLog.log(this.logTag, "loadLandScape called");
            this.isPortrait = false;
            final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
            binding.layoutLandscape.setVisibility(View.VISIBLE);
            final UnicornVideoClipsFragmentBinding binding2 = this.viewBinding;
            binding2.clBottomSheet.setVisibility(View.GONE);
            this.setVideoWidth();
            final FragmentActivity a6 = this.a6();
            final UnicornVideoClipsActivity clipsActivity =
                    (a6 instanceof UnicornVideoClipsActivity) ? (UnicornVideoClipsActivity) a6 : null;
            if (clipsActivity != null) {
                clipsActivity.setToolbarVisible(false);
            }
        } else {
            AppLog.log(this.logTag, "onConfigurationChanged: IN PORTRAIT");
            loadPortrait();
        }

        // Dashboard navigation is visible only in orientation 1, portrait.
        final FragmentActivity a6 = this.a6();
        final DashboardActivity dashboardActivity = (a6 instanceof DashboardActivity) ? (DashboardActivity) a6 : null;
        if (dashboardActivity != null) {
            dashboardActivity.setNavigationVisible(newConfig.orientation == 1);
        }
    }

    /**
     * isPortrait set here is what loadVideoUrl reads to choose between setVideoHeight and
     * setVideoWidth.
     */
    public final void loadPortrait() {
        AppLog.log(this.logTag, "load portrait called");
        this.isPortrait = true;
        final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
        binding.layoutLandscape.setVisibility(View.GONE);
        final UnicornVideoClipsFragmentBinding binding2 = this.viewBinding;
        binding2.clBottomSheet.setVisibility(View.VISIBLE);
        this.setVideoHeight();
        final FragmentActivity a6 = this.a6();
        final UnicornVideoClipsActivity clipsActivity =
                (a6 instanceof UnicornVideoClipsActivity) ? (UnicornVideoClipsActivity) a6 : null;
        if (clipsActivity != null) {
            clipsActivity.setToolbarVisible(true);
        }
    }

    /**
     * Sizing is posted to the root view's queue instead of running now. It uses the FOV of the
     * clip at currentClipIndex.
     */
    public final void setVideoHeight() {
        AppLog.log(logTag, "setVideoHeight called");
        final FieldOfView currentFov = this.getCurrentFov();
        AppLog.log(logTag, "Currently Playing clip FOV: " + currentFov);
        final ViewDataBinding binding = this.viewBinding;
        binding.p.post(new v_2(this, currentFov, 8));
    }


    /**
     * Gives the swipe view match-parent (-1) size and zeroes four of its constraint fields for the
     * landscape layout.
     */
    public final void setVideoWidth() {
        AppLog.log(logTag, "setVideoWidth called");
        final ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(-1, -1);
        params.v = 0;
        params.t = 0;
        params.i = 0;

        params.l = 0;

        final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
        binding.clipSwipeView.setLayoutParams(params);
    }

    /**
     * Only unicorn clips supply their own FOV. A non-unicorn clip or no clip at the index gives
     * WIDE.
     */
    public final FieldOfView getCurrentFov() {
        final ClipStream clipStream = hq.o_2.s1(this.clipList, this.currentClipIndex);
        return (clipStream != null && clipStream.isUnicornClip()) ? clipStream.fov : FieldOfView.WIDE;
    }

    @Override
    public void onPlaybackStateChanged(final int n) {

    }

    /**
     * Turns sensor readings into requested orientations: 1 portrait, 0 landscape, 9 reverse
     * portrait, 8 reverse landscape, or -1 to ignore. Returns null when not attached to an
     * activity.
     */
    public final n_2 enableOrientationListener() {
        n_2 obj = null;
        if (this.a6() != null) {
            final FragmentActivity a6 = this.a6();
            this.orientationListener = new OrientationEventListener(a6) {
                @Override
                public void onOrientationChanged(final int orientation) {
                    final int i = UIUtils.getDeviceOrientation(orientation);
                    int n4;
                    if (i == 0) {
                        n4 = -1;
                    } else {
                        final int ordinal = q.g_2.e(i);
                        n4 = 1;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        throw new gq.f();
                                    }
                                    n4 = 8;
                                } else {
                                    n4 = 9;
                                }
                            } else {
                                n4 = 0;
                            }
                        }
                    }
                    // A new orientation is applied only when it differs from the last reading and
                    // auto-rotate is on.
                    if (n4 != -1 && UnicornVideoClipsFragment.this.currentOrientation != n4 &&
                            UIUtils.isAutoRotateEnabled(UnicornVideoClipsFragment.this.context)) {
                        final Activity activity = UnicornVideoClipsFragment.this.a6();
                        if (activity != null) {
                            activity.setRequestedOrientation(n4);
                        }
                        androidx.activity.i_2.o("changing orientation to ", n4, UnicornVideoClipsFragment.this.logTag);
                    }
                    // Stored on every reading, including -1. After an ignored reading, the next
                    // real one is therefore applied again even if it matches the previous real
                    // one.
                    UnicornVideoClipsFragment.this.currentOrientation = n4;
                }
            };
            this.orientationListener.enable();
            obj = n_2.a;
        }
        return obj;
    }

    /**
     * Handles CLIPREADY pushes while the fragment is visible. When the chosen day is today or
     * unset, it sets reloadClips, resets the paging key and fetches the first page, which then
     * replaces the list.
     */
    @Override
    public void onDataReceived(final BaseResponseModel baseResponseModel) {
        AppLog.log(this.logTag, "onDataReceived " + baseResponseModel);
        if (!this.getIsVisible()) {
            return;
        }
        final String objectType = baseResponseModel != null ? baseResponseModel.getObjectType() : null;
        if (!j_2.l0(objectType, "CLIPREADY", true)) {
            return;
        }
        AppLog.log(this.logTag, "SignalR Response for new clips ");
        boolean isToday = true;
        Date selectedDay;
        CalendarDay calendarDay = this.selectedDay;

        // A day whose date cannot be read keeps isToday true.
        if (calendarDay != null) {
            selectedDay = calendarDay.e();
            if (selectedDay != null) {
                isToday = DateUtils.isToday(selectedDay.getTime());
            }
        }
        AppLog.log(this.logTag, "SignalR Event Triggerred isToday: " + isToday);
        if (isToday) {
            this.reloadClips = true;
            this.nextPageKey = null;
            fetchClips(false, false);
        }
    }

    public final void hideLoading() {
        final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
        binding.loadingProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Logs the player's state after the call, which helps check that the pause took effect.
     */
    public final void pausePlayer() {
        AppLog.log(this.logTag, "exoplayer pause: " + this.exoPlayer);
        final androidx.media3.common.i_2 exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.a.a();
        }
        final String logTag = this.logTag;
        final androidx.media3.common.i_2 exoPlayer2 = this.exoPlayer;
        AppLog.log(logTag, "exoplayer pause: " + (exoPlayer2 != null ? Boolean.valueOf(exoPlayer2.e0()) : null));
    }

    /**
     * Showing the error text also calls the player view's d(), as loadVideoUrl does before
     * playback.
     */
    public final void setErrorVisible(final boolean b) {
        final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
        binding.textViewErrorMessage.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            final UnicornVideoClipsFragmentBinding binding2 = this.viewBinding;
            binding2.playerView.d();
        }
    }

    @Override
    public void onShowController() {
        final UnicornVideoClipsFragmentBinding binding = this.viewBinding;
        binding.playerView.setUseController(true);
        final UnicornVideoClipsFragmentBinding binding2 = this.viewBinding;
        binding2.playerView.i();
    }
}
