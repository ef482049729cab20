/*
 * Runs a paged walkthrough of feature cards and then sends the user on to the dashboard.
 * onCreateView builds the card list from two sources: the parcelled list passed in the arguments,
 * and the feature keys that are still pending. FtuePagerAdapter inflates one page per card, and
 * FtuePageChangeListener moves the indicator dots, swaps the next arrow for the done text and
 * recolours the status bar. On done, submitSelections marks the shown keys as seen and either
 * navigates at once or first sends a consent update, whose outcome arrives through onResponse,
 * onError or onResult. cards and cardCount are shared by the builder, the adapter, the listener
 * and onViewCreated.
 */
package com.caldeto.tc2.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsHelper;
import apierror.ApiFailedException;
import biometric.BiometricHelper;
import app.cache.CommonCache;
import app.feature.FeatureFlags;
import network.ApiRequestHandler;
import app.request7.UpdateDataConsentFlagsRequest;
import app.request7.UpdateSelfMonitoringRequest;
import app.subscription.RequestManager;
import app.helper.AppHelper;

import com.caldeto.tc2.BuildConfig;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.home.data.model.response.GetFTUEResponse;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as click listener for the next arrow and the done text, and as raw callback for its own
 * activity-result launcher. It is also the result listener for the requests it hands to
 * RequestManager, so replies come back through onResponse, onError and onResult.
 */
public class NewUserFragment extends BaseFragment implements View.OnClickListener, ActivityResultCallback {

    /**
     * Page index passed to setCurrentItem in onViewCreated.
     */
    public static final int INITIAL_PAGE = 0;
    /**
     * Incremented next to every cards.add, so it stays equal to cards.size(). It is the adapter's
     * page count and the bound for the indicator loop, so adding a card without incrementing it
     * would hide that page.
     */
    public int cardCount;
    /**
     * List order is page order. The first card's accent colour is applied to the status bar when
     * the view is built.
     */
    public ArrayList<FtueCard> cards;
    public ViewPager viewPager;
    public ImageButton nextButton;
    public LinearLayout indicatorLayout;
    public TCTextView doneText;
    /**
     * Cards take their button text from this resource array by fixed index. instantiateItem then
     * compares that text with specific string resources to decide which controls a page shows, so
     * the array entries and those strings must match exactly for the controls to appear.
     */
    public String[] buttonLabel;

    /**
     * One indicator dot per card type. onPageSelected resets all ten to the unselected image
     * before highlighting the current one, so a new card type needs its dot added there too.
     */
    public ImageView googleHomeIndicator;

    public ImageView dataConsentIndicator;

    public ImageView alexaIndicator;

    public ImageView geofenceIndicator;

    public ImageView biometricIndicator;

    public ImageView rapidAlarmIndicator;

    public ImageView monitoringIndicator;

    public ImageView emergencyContactsIndicator;

    public ImageView testModeIndicator;

    public ImageView dispatchEventsIndicator;

    /**
     * Set to match the stored preference whenever onActivityResult handles a biometric result.
     */
    public CompoundButton biometricSwitch;

    /**
     * Overwritten each time instantiateItem runs, so it refers to the switch on the most recently
     * inflated page, which is not necessarily the visible one.
     */
    public SwitchCompat pushNotifSwitch;
    /**
     * Stored in onAttach; feature checks, inflation and intents below all use it.
     */
    public Context context;
    /**
     * Stays -1 until the consent page is inflated, which resets it to 0. The switch on that page
     * then sets it to 1 or 0. submitSelections sends it for both consent flags, and onResponse
     * copies it into both cached statuses.
     */
    public int consentStatus = -1;
    /**
     * True from the moment the consent request is sent until its successful response. While it is
     * set, navigateToDashboard returns without doing anything.
     */
    public boolean consentPending;
    public androidx.activity.result.ActivityResultLauncher launcher;
    public boolean useBiometric = false;

    /**
     * Holds GetFTUEResponse items as raw objects, so they are cast when read. It is replaced from
     * the arguments in onCreate, which can leave it null when the key is absent; onCreateView
     * checks for that.
     */
    public ArrayList ftueList = new ArrayList<GetFTUEResponse>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Argument key "ftueResponseList" supplies the server-listed cards that onCreateView turns
        // into pages before the feature-key cards.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle extras = getArguments();
        if (extras != null) {
            ftueList = extras.getParcelableArrayList("ftueResponseList");
        }
        // Registration has to happen during creation; the Activity Result API throws if a fragment
        // registers after it has started. Results are routed to onActivityResult below.
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this);
    }

    /**
     * Handles only results whose data Intent carries the extra "requestCode" equal to 200; results
     * with no data are ignored. RESULT_OK enables biometrics and any other code disables them. For
     * example, RESULT_CANCELED with extra 200 stores false under "UseBiometric" and unchecks the
     * switch.
     */
    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        Intent data = result.getData();
        if (data != null && data.getIntExtra("requestCode", -1) == 200) {
            useBiometric = result.getResultCode() == Activity.RESULT_OK;
            PreferenceHelper.putBooleanPref(getActivity(), "UseBiometric", useBiometric);
            biometricSwitch.setChecked(useBiometric);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_new_user, root, false);
        viewPager = rootView.findViewById(R.id.user_viewpager);
        nextButton = rootView.findViewById(R.id.next);
        doneText = rootView.findViewById(R.id.done_text);
        googleHomeIndicator = rootView.findViewById(R.id.indicator10);
        dataConsentIndicator = rootView.findViewById(R.id.indicator6);
        alexaIndicator = rootView.findViewById(R.id.indicator5);
        geofenceIndicator = rootView.findViewById(R.id.indicator7);
        biometricIndicator = rootView.findViewById(R.id.indicator9);
        rapidAlarmIndicator = rootView.findViewById(R.id.indicator13);
        monitoringIndicator = rootView.findViewById(R.id.indicator14);
        emergencyContactsIndicator = rootView.findViewById(R.id.indicator15);
        testModeIndicator = rootView.findViewById(R.id.indicator16);
        dispatchEventsIndicator = rootView.findViewById(R.id.indicator17);
        indicatorLayout = rootView.findViewById(R.id.indicator_layout);

        // Reset here, with cards recreated just below, so that building the view again does not
        // add to the previous count or list.
        cardCount = 0;
        buttonLabel = getResources().getStringArray(R.array.new_user_screen_button);

        cards = new ArrayList<>();

        // First pass: server-listed keys in list order, one card each. Unknown keys are skipped,
        // and a repeated key adds a second card that shares the same indicator dot. The numbers
        // 13, 14 and 15 are indexes into buttonLabel.
        if (ftueList != null) {
            for (Object itr : ftueList) {
                GetFTUEResponse ftue = (GetFTUEResponse) itr;

                if ("AOT".equals(ftue.getKey())) {
                    addCard(emergencyContactsIndicator, R.color.emergency_contacts_ftue_color, R.string.emergency_contacts,
                            R.string.msg_add_and_update, 13, R.drawable.emergency_contacts_banner,
                            R.color.emergency_contacts_ftue_color);
                } else if ("EC".equals(ftue.getKey())) {
                    addCard(testModeIndicator, R.color.test_mode_ftue_color, R.string.test_mode,
                            R.string.msg_avoid_false_alarms, 14, R.drawable.test_mode_banner,
                            R.color.test_mode_ftue_color);
                } else if ("CSEH".equals(ftue.getKey())) {
                    addCard(dispatchEventsIndicator, R.color.dispatch_events_ftue_color, R.string.dispatch_events,
                            R.string.msg_stay_informed_when, 15, R.drawable.dispatch_events_banner,
                            R.color.dispatch_events_ftue_color);
                }
            }
        }

        // Only the first 7 entries of FEATURE_KEYS are examined, so the array must hold at least
        // 7. Cards are added in array order, and only for keys that isFeaturePending accepts. The
        // context used here is already set, because onAttach runs before onCreateView.
        String[] featureKeys = FeatureFlags.featureNames;
        for (int i = 0; i < 7; i++) {
            String featureKey = featureKeys[i];
            if (FeatureFlags.isFeaturePending(context, featureKey)) {
                // Some cases add a second condition beyond the pending check. A pending key whose
                // condition fails gets no card, and submitSelections repeats those same checks.
                switch (featureKey) {
                    case "alexa_new":
                        // Title is upper-cased, and the body has the app name substituted into its
                        // format string.
                        FtueCard alexaCard = new FtueCard(alexaIndicator, R.color.ic_alexa_status_bar_color,
                                getString(R.string.amazon_alexa).toUpperCase(),
                                String.format(getString(R.string.msg_tc_works_with_amazon), getString(R.string.app_name)),
                                buttonLabel[4], R.drawable.ic_alexa_android, R.color.alexa_bg_color,
                                RelativeLayout.ALIGN_PARENT_BOTTOM);
                        cards.add(alexaCard);
                        cardCount++;
                        break;

                    case "Monitoring":
                        // Body inserts the current location's name, so a current location must
                        // exist whenever this key is pending.
                        FtueCard monitoringCard = new FtueCard(monitoringIndicator, R.color.self_monitoring_ftue_color,
                                getString(R.string.msg_self_monitored_location).toUpperCase(),
                                String.format(getString(R.string.msg_please_note_the_security), AppHelper.getCurrentLocation()
                                        .getLocationName()), buttonLabel[12], R.drawable.self_monitored_ftue,
                                R.color.self_monitoring_ftue_color, RelativeLayout.ALIGN_PARENT_BOTTOM);
                        cards.add(monitoringCard);
                        cardCount++;
                        break;

                    case "google_home":
                        FtueCard googleHomeCard = new FtueCard(googleHomeIndicator, R.color.ic_google_home_bar_color,
                                getString(R.string.hey_google).toUpperCase(),
                                getString(R.string.msg_google_home_now_works_with_hey, getString(R.string.app_name)),
                                buttonLabel[9], R.drawable.ic_google_home, R.color.ic_google_home_bg_color,
                                RelativeLayout.ALIGN_PARENT_BOTTOM);
                        cards.add(googleHomeCard);
                        cardCount++;
                        break;

                    case "data_consent":
                        // Shown only while a cached consent status is still undecided; see
                        // isDataConsentNeeded.
                        if (isDataConsentNeeded()) {
                            FtueCard dataConsent = new FtueCard(dataConsentIndicator, R.color.ic_localytics_status_bar_color,
                                    getString(R.string.msg_improve_our_app).toUpperCase(),
                                    getString(R.string.msg_allow_us_to), buttonLabel[6],
                                    R.drawable.ic_diagnostics_walkthrough, R.color.ic_localytics_bg_color,
                                    RelativeLayout.ALIGN_PARENT_BOTTOM);
                            cards.add(dataConsent);
                            cardCount++;
                        }
                        break;

                    case "GeofenceStatus":
                        // Needs no geofenced location and at least one location that has the
                        // "Security" feature. This card keeps its title as written and centres its
                        // image vertically, unlike the bottom-aligned images of the others.
                        if (!AppHelper.isAnyLocationGeofenced() && AppHelper.hasFeatureOnAnyLocation("Security")) {
                            FtueCard geofenceCard = new FtueCard(geofenceIndicator, R.color.mossy_green,
                                    getString(R.string.geofencing), getString(R.string.msg_Geo_receive_location_based),
                                    buttonLabel[5], R.drawable.new_user_geofence,
                                    R.color.new_user_geofence_background_color, RelativeLayout.CENTER_VERTICAL);
                            cards.add(geofenceCard);
                            cardCount++;
                        }
                        break;

                    case "rapid_alarm_view":
                        if (AppHelper.hasFeatureOnAnyLocation("rapid_alarm_view")) {
                            FtueCard rapidAlarmCard = new FtueCard(rapidAlarmIndicator, R.color.new_user_acv_status_bar_color,
                                    getString(R.string.msg_cancel_and_verify_alarm).toUpperCase(),
                                    getString(R.string.msg_confirm_an_alarm), buttonLabel[12],
                                    R.drawable.ic_verify_cancel_alaram, R.color.new_user_acv_background_color,
                                    RelativeLayout.ALIGN_PARENT_BOTTOM);
                            cards.add(rapidAlarmCard);
                            cardCount++;
                        }
                        break;

                    case "biometric_feature":
                        // Shown only when the "isRemember" preference is set and the device
                        // reports that it can authenticate.
                        if (PreferenceHelper.getBooleanPref(context, "isRemember") && BiometricHelper.canAuthenticate2(
                                context)) {
                            FtueCard biometricCard = new FtueCard(biometricIndicator, R.color.ic_biometric_status_bar_color,
                                    getString(R.string.biometric_setup_camel_case).toUpperCase(),
                                    getString(R.string.msg_use_your_fingerprint_or), buttonLabel[8],
                                    R.drawable.biometrics, R.color.ic_biometric_status_bar_color,
                                    RelativeLayout.ALIGN_PARENT_BOTTOM);
                            cards.add(biometricCard);
                            cardCount++;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // With no cards, the status bar colour is left as it was.
        if (cards != null && !cards.isEmpty()) {
            ((BaseActivity) requireActivity()).applyStatusBarColor(cards.get(0).accentColor);
        }
        return rootView;
    }

    /**
     * Builds a card with a bottom-aligned image from string resource ids. buttonTextIndex must be
     * a valid index into buttonLabel, or the lookup throws.
     */
    public final void addCard(ImageView indicator, int accentColorId, Integer titleId, Integer bodyId, int buttonTextIndex,
                              int iconId, int colorResId) {
        FtueCard card = new FtueCard(indicator, accentColorId, getString(titleId), getString(bodyId),
                buttonLabel[buttonTextIndex], iconId, colorResId, RelativeLayout.ALIGN_PARENT_BOTTOM);
        cards.add(card);
        cardCount++;
    }

    @Override
    public final void onOrientationChanged() {
        // If a request under key 1011 already has a subscription, this fragment is subscribed to
        // it again so that its result is still delivered here.
        RequestManager requestManager = RequestManager.INSTANCE;
        if (requestManager.hasSubscribed(1011)) {
            requestManager.subscribe(1011, NewUserFragment.this, false);
        }
    }

    @Override
    public final void onSubscribed(int key) {
        // Key 1036 is the consent update that submitSelections sends, so a progress message is
        // shown while it runs.
        if (key == 1036) {
            showProgress(getString(R.string.msg_updating_data_consent));
        }
    }

    /**
     * True only when the "data_consent" feature is enabled, user info is cached, and at least one
     * of the two cached consent statuses is -1. For example, statuses 1 and -1 give true, and
     * statuses 0 and 1 give false.
     */
    public static boolean isDataConsentNeeded() {
        UserInfo userInfo = CommonCache.getInstance().userInfo;
        return AppHelper.isFeatureEnabled("data_consent") && userInfo != null && (-1
                == userInfo.getLocalyticsEnabledStatus() || -1 == userInfo.getAppStoreCrashLogsEnabledStatus());
    }

    /**
     * Static so that a page's click lambda can call it with the fragment. With no cached user
     * info, or a push status of 2, it opens the geofencing screen directly. Otherwise it shows a
     * cancel/turn-on dialog whose choice is handled by PushPromptListener.
     */
    public static void promptEnablePush(@NonNull NewUserFragment fragment) {
        if (CommonCache.getInstance().userInfo == null || CommonCache.getInstance().userInfo.getPushNotificationStatus()
                == 2) {
            UIUtils.openGeoFencingActivity(fragment.context);
        } else {
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
            dialog.setDialogContent(null, fragment.getString(R.string.msg_to_receive_a),
                    fragment.getString(android.R.string.cancel), fragment.getString(R.string.turn_on),
                    new PushPromptListener(fragment));
            dialog.show(fragment.requireActivity().getSupportFragmentManager(), "geofence_dialog");
        }
    }

    @Override
    public final void onResponse(BaseResponseModel response) {
        // The flag is cleared before the navigation below; otherwise navigateToDashboard would
        // return early. Both cached statuses receive the single consentStatus value, which matches
        // the request sending it for both flags.
        if (response.getApiKey() == 1036) {
            consentPending = false;
            if (CommonCache.getInstance().userInfo != null) {
                CommonCache.getInstance().userInfo.setAppStoreCrashLogsEnabledStatus(consentStatus);
                CommonCache.getInstance().userInfo.setLocalyticsEnabledStatus(consentStatus);
            }
        }

        // Any reply navigates while the fragment is visible, including the self-monitoring reply.
        // That reply does nothing if it arrives while the consent request is still pending,
        // because consentPending is still true.
        if (getIsVisible()) {
            navigateToDashboard();
        }
    }

    @Override
    public final boolean onError(int key, Exception error) {
        // Base handling runs first. A failed consent update shows an error dialog, and then
        // navigation is attempted as on success. Returning true is this fragment's answer for
        // every key.
        super.onError(key, error);
        if (key == 1036) {
            showDataConsentError();
        }
        if (getIsVisible()) {
            navigateToDashboard();
        }
        return true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter reads cards and cardCount, so it is attached only after onCreateView has
        // filled them.
        FtuePagerAdapter pagerAdapter = new FtuePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(INITIAL_PAGE);
        // With a single card there is nothing to page through, so the dots are hidden and done is
        // shown at once. Otherwise only the dots of built cards become visible, and the first one
        // is highlighted.
        if (cardCount == 1) {
            indicatorLayout.setVisibility(View.GONE);
            doneText.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < cardCount; i++) {
                FtueCard card = cards.get(i);
                card.indicator.setVisibility(View.VISIBLE);
            }
            if (cardCount > 0) {
                FtueCard firstCard = cards.get(0);
                firstCard.indicator.setImageResource(R.drawable.selectedcircle);
            }
        }
        viewPager.addOnPageChangeListener(new FtuePageChangeListener());
        // Raises the arrow above its sibling views, such as the pager, in drawing order.
        nextButton.bringToFront();
        nextButton.setOnClickListener(this);
        doneText.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the options-menu request each time the fragment resumes, not only at creation.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onPendingResume() {
        // If this fragment is still subscribed to the request under key 1011 when it resumes, the
        // progress message for turning on notifications is shown again.
        if (RequestManager.INSTANCE.hasSubscribed(1011, this)) {
            showProgress(getString(R.string.msg_turning_on_notifications));
        }
    }

    @Override
    public final void onRefreshPause() {
        // Drops pending request callbacks before logging how long the walkthrough page was viewed.
        clearRequestCallbacks();
        AnalyticsHelper.trackEventWithCategory(context, "FTUE New Features",
                "Duration",
                DeviceUtils.getElapsedTime(getPageViewTime()));
    }

    /**
     * OK-only dialog. Its dismissal is handled by ErrorDismissListener, which is given this
     * fragment.
     */
    public final void showDataConsentError() {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(null, getString(R.string.msg_unable_to_set_data), null, getString(R.string.ok),
                new ErrorDismissListener(NewUserFragment.this));
        dialog.show(getActivity().getSupportFragmentManager(), "c0");
    }

    @Override
    public final void onResult(int key, ApiFailedException ex) {
        if (key == 1036) {
            showDataConsentError();
        }
        if (getIsVisible()) {
            navigateToDashboard();
        }
    }

    /**
     * The host activity is finished before the dashboard is started. finish only schedules the
     * teardown, so the fragment can still launch the Intent with its context.
     */
    public final void navigateToDashboard() {
        if (consentPending) {
            return;
        }
        requireActivity().finish();
        Intent intent = new Intent(context, DashboardActivity.class);
        startActivity(intent);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public final void onClick(View view) {
        if (R.id.done_text == view.getId()) {
            submitSelections();
        } else if (R.id.next == view.getId()) {
            // Moves one page forward. ViewPager clamps an index past the last page, and on the
            // last page the arrow is hidden anyway.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Marks the shown cards' keys as seen. It then either navigates, or sends the consent update
     * and waits for its reply before navigating.
     */
    public final void submitSelections() {
        String[] featureKeys = FeatureFlags.featureNames;

        // This uses the same 7 keys and the same conditions as the card build, apart from
        // the three keys marked unconditionally. "data_consent" is not marked
        // here, because its card depends on the cached consent statuses instead.
        for (int i = 0; i < 7; i++) {
            String featureKey = featureKeys[i];
            switch (featureKey) {

                case "GeofenceStatus":
                case "google_home":
                case "alexa_new":
                    // These three keys are marked without checking whether their card was shown.
                    FeatureFlags.markFeatureSeen(context, featureKey);
                    break;
                case "Monitoring":
                    // The self-monitoring card was shown: the user has read it. This requires cached user info.
                    if (FeatureFlags.isFeaturePending(context, featureKey)) {
                        long userId = CommonCache.getInstance().userInfo.getUserID();
                        UpdateSelfMonitoringRequest updateSelfMonitoringRequest = new UpdateSelfMonitoringRequest(userId);
                        RequestManager.INSTANCE.makeRequest(updateSelfMonitoringRequest, ApiRequestHandler.getInstance(), this);
                        FeatureFlags.markFeatureSeen(context, featureKey);
                    }
                    break;
                case "rapid_alarm_view":
                    if (AppHelper.hasFeatureOnAnyLocation("rapid_alarm_view")) {
                        FeatureFlags.markFeatureSeen(context, featureKey);
                    }
                    break;
                case "biometric_feature":
                    if (PreferenceHelper.getBooleanPref(context, "isRemember") && BiometricHelper.canAuthenticate2(
                            context)) {
                        FeatureFlags.markFeatureSeen(context, featureKey);
                    }
                    break;
                default:
                    break;
            }
        }

        // When no consent decision is needed, navigation happens now, although the self-monitoring
        // request above may still be running.
        if (!isDataConsentNeeded()) {
            navigateToDashboard();
        } else {
            // Set before the request is sent, so that any reply arriving first, such as the
            // self-monitoring one, cannot leave the walkthrough before the consent result is in.
            consentPending = true;

            long userId = CommonCache.getInstance().userInfo.getUserID();
            // The request's aggregate flag comes from the cached marketing default rather than
            // from the switch. The switch value is used for both other flags.
            int isAggregate = CommonCache.getInstance().userInfo.getIsMarketingDefaultValue();
            UpdateDataConsentFlagsRequest request = new UpdateDataConsentFlagsRequest(consentStatus, consentStatus,
                    isAggregate, userId);
            RequestManager.INSTANCE.makeRequest(request, ApiRequestHandler.getInstance(), this);

        }
    }

    /**
     * Keeps the button area, the dots and the status bar in step with the pager position.
     */
    public final class FtuePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrollStateChanged(int state) {

        }

        /**
         * Called repeatedly during scrolling with the left-hand page's index, so the buttons swap
         * as soon as the last page is that page. With cardCount 3, pages 0 and 1 show the arrow
         * and page 2 shows done.
         */
        @Override
        public final void onPageScrolled(int currentPage, float positionOffset, int positionOffsetPixels) {
            if (currentPage == cardCount - 1) {
                nextButton.setVisibility(View.GONE);
                doneText.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                doneText.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onPageSelected(int selectedPage) {
            // Every dot is reset, not only the previous one, because the old page index is not
            // tracked.
            alexaIndicator.setImageResource(R.drawable.unselectedcircle);
            googleHomeIndicator.setImageResource(R.drawable.unselectedcircle);
            geofenceIndicator.setImageResource(R.drawable.unselectedcircle);
            dataConsentIndicator.setImageResource(R.drawable.unselectedcircle);
            biometricIndicator.setImageResource(R.drawable.unselectedcircle);
            rapidAlarmIndicator.setImageResource(R.drawable.unselectedcircle);
            monitoringIndicator.setImageResource(R.drawable.unselectedcircle);
            emergencyContactsIndicator.setImageResource(R.drawable.unselectedcircle);
            testModeIndicator.setImageResource(R.drawable.unselectedcircle);
            dispatchEventsIndicator.setImageResource(R.drawable.unselectedcircle);
            if (cards != null) {
                FtueCard card = cards.get(selectedPage);
                if (card != null) {
                    card.indicator.setImageResource(R.drawable.selectedcircle);
                    // The first visit to any page after the first tags its dot with true. The
                    // later-link buttons in instantiateItem set the same tag before they navigate.
                    if (selectedPage != 0 && card.indicator.getTag() == null) {
                        card.indicator.setTag(true);
                    }
                }
            }
            // The status bar takes the selected card's accent, so each page recolours it.
            int accentColor = cards.get(selectedPage).accentColor;
            ((BaseActivity) Objects.requireNonNull(context)).applyStatusBarColor(accentColor);
        }
    }

    /**
     * Creates one page per card on demand and hands back the page view itself as the page key.
     */
    public final class FtuePagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return cardCount;
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added. ViewPager calls this for pages
            // beyond its offscreen limit, and a later return to such a page builds it again.
            container.removeView((View) object);
        }

        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied; the page is added to the container further down.
            @SuppressLint("InflateParams") View v = ((LayoutInflater) Objects.requireNonNull(context).getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_new_user_viewpager, null);
            ImageView imageView = v.findViewById(R.id.image_new_user);
            TCTextView bodyTextView = v.findViewById(R.id.body_text);
            TCTextView privacyPolicyView = v.findViewById(R.id.tv_privacy_policy);
            TCTextView headingTextView = v.findViewById(R.id.title_whats_new);
            View pushNotifLayout = v.findViewById(R.id.push_notif_layout);
            // Overwrites the shared field with this page's switch.
            pushNotifSwitch = v.findViewById(R.id.welcome_screen_button);
            View geofenceButton = v.findViewById(R.id.setup_geofence);
            View googleHomeLinkNowButton = v.findViewById(R.id.google_home_link_now_button);
            View googleHomeLinkLaterButton = v.findViewById(R.id.google_home_link_later_button);
            View layoutNewUser = v.findViewById(R.id.layout_new_user);
            TCTextView pushOnTxt = v.findViewById(R.id.push_notif_on_txt);
            if (cards != null) {
                FtueCard card = cards.get(position);
                imageView.setBackgroundResource(card.iconRes);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Adds the card's RelativeLayout rule to the image's existing parameters: bottom
                // alignment for most cards, vertical centring for geofence.
                params.addRule(card.layoutRule);
                bodyTextView.setValidText(card.body);
                headingTextView.setValidText(card.title);
                layoutNewUser.setBackgroundColor(ContextCompat.getColor(context, card.backgroundColor));
                // Inserted at index 0 of the pager container before its controls are configured.
                container.addView(v, 0);
                // Page controls are picked by comparing the button text with string resources in
                // three separate checks. A card whose text matches none of them keeps the layout's
                // default visibility for those controls.
                if (cards.get(position).buttonText == null || cards.get(position).buttonText.isEmpty()) {
                    setViewVisibility(geofenceButton, View.GONE);
                } else if (cards.get(position).buttonText.equals(getString(R.string.setup_geofence))) {
                    setViewVisibility(geofenceButton, View.VISIBLE);
                    setViewVisibility(pushNotifSwitch, View.GONE);
                    setViewVisibility(pushNotifLayout, View.GONE);
                    // Tapping calls promptEnablePush, which either opens geofencing directly or
                    // asks first about enabling push.
                    geofenceButton.setOnClickListener(button -> promptEnablePush(NewUserFragment.this));
                }
                if (cards.get(position).buttonText == null || cards.get(position).buttonText.isEmpty()) {
                    setViewVisibility(googleHomeLinkNowButton, View.GONE);
                    setViewVisibility(googleHomeLinkLaterButton, View.GONE);
                } else if (cards.get(position).buttonText.equals(getString(R.string.link_now))) {
                    setViewVisibility(googleHomeLinkNowButton, View.VISIBLE);
                    setViewVisibility(googleHomeLinkLaterButton, View.VISIBLE);
                    setViewVisibility(pushNotifSwitch, View.GONE);
                    setViewVisibility(pushNotifLayout, View.GONE);
                    // Opens the privacy-policy URL from the build configuration in whatever app
                    // handles a view Intent.
                    googleHomeLinkNowButton.setOnClickListener(button -> {
                        Intent viewIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse(BuildConfig.AMAZON_PRIVACY_POLICY_URL));
                        context.startActivity(viewIntent);
                    });
                    // Tags this card's dot and leaves the walkthrough without calling
                    // submitSelections, so no key is marked as seen on this path.
                    googleHomeLinkLaterButton.setOnClickListener(button -> {
                        cards.get(position).indicator.setTag(true);
                        navigateToDashboard();
                    });
                }
                if (cards.get(position).buttonText == null || cards.get(position).buttonText.isEmpty()) {
                    setViewVisibility(googleHomeLinkNowButton, View.GONE);
                    setViewVisibility(googleHomeLinkLaterButton, View.GONE);
                } else if (cards.get(position).buttonText.equals(getString(R.string.google_home))) {
                    setViewVisibility(googleHomeLinkNowButton, View.VISIBLE);
                    setViewVisibility(googleHomeLinkLaterButton, View.VISIBLE);
                    setViewVisibility(pushNotifSwitch, View.GONE);
                    setViewVisibility(pushNotifLayout, View.GONE);
                    googleHomeLinkNowButton.setOnClickListener(button -> {
                        Intent viewIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse(BuildConfig.GOOGLE_HOME_PRIVACY_POLICY_URL));
                        context.startActivity(viewIntent);
                    });
                    googleHomeLinkLaterButton.setOnClickListener(button -> {
                        cards.get(position).indicator.setTag(true);
                        navigateToDashboard();
                    });
                }
                // Hidden by default; only the consent page shows it again.
                privacyPolicyView.setVisibility(View.GONE);
                if (cards.get(position).buttonText == null || cards.get(position).buttonText.isEmpty()) {
                    setViewVisibility(pushNotifLayout, View.GONE);
                } else if (cards.get(position).buttonText.equals(getString(R.string.i_agree))) {
                    setVisibilityAll(View.VISIBLE, pushNotifLayout, pushNotifSwitch, privacyPolicyView);
                    pushNotifSwitch.setChecked(false);
                    consentStatus = 0;
                    pushNotifSwitch.setOnCheckedChangeListener((button, isChecked) -> consentStatus = isChecked ? 1 : 0);
                    pushOnTxt.setValidText(getString(R.string.i_agree));
                } else if (cards.get(position).buttonText.equals(getString(R.string.turn_on_camel))) {
                    setVisibilityAll(View.VISIBLE, pushNotifLayout, pushNotifSwitch);
                    pushOnTxt.setValidText(getString(R.string.turn_on_camel));
                    // Push page: switch changes are handled by SwitchCheckedListener, which is
                    // given 1 and this fragment.
                    pushNotifSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(1, NewUserFragment.this));
                }
            }
            return v;
        }
    }

    /**
     * Immutable page description. accentColor and backgroundColor are colour resource ids: the
     * first goes to applyStatusBarColor, the second is resolved with ContextCompat.getColor.
     * iconRes is the image background drawable, and layoutRule is a RelativeLayout rule verb.
     */
    public final class FtueCard {
        public final int accentColor;
        public final ImageView indicator;
        public final String buttonText;
        public final String title;
        public final String body;
        public final int iconRes;
        public final int backgroundColor;
        public final int layoutRule;

        public FtueCard(ImageView indicator, int accentColor, String title, String body, String buttonText, int iconRes,
                        int backgroundColor, int layoutRule) {
            this.indicator = indicator;
            this.accentColor = accentColor;
            this.title = title;
            this.body = body;
            this.buttonText = buttonText;
            this.iconRes = iconRes;
            this.backgroundColor = backgroundColor;
            this.layoutRule = layoutRule;
        }
    }
}
