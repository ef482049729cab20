/*
 * Builds the onboarding walkthrough. The fragment picks feature cards from feature availability,
 * pending feature flags, the login count, server FTUE keys and cached UserInfo values. It pages
 * through them in a ViewPager, with one dot and one status bar color per card. onCreateView
 * collects the cards and counts them in pageCount, onViewCreated re-sorts them and wires the
 * pager, and FeaturePagerAdapter builds each page with handlers chosen by the card's action label.
 * Switch changes and completion send requests through RequestManager with this fragment as
 * callback. Once completion sets done, a later response arriving while the fragment is visible
 * marks the tracked feature keys seen and finishes the activity.
 */
package com.caldeto.tc2.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsHelper;
import apierror.ApiFailedException;
import biometric.BiometricHelper;
import app.cache.CommonCache;
import app.streaming.callback.CameraRequestHandler;
import app.push.ConfigRequest;
import devicetoken.FlagResponse;
import app.feature.FeatureFlags;
import app.helper.AppHelper;
import app.ui.base.MessageView;
import network.ApiRequestHandler;
import notificationmodel.NotificationStatusResponse;
import app.model.request.UpdateCameraPartitionFtueFlagRequest;
import status.PushNotificationStatusRequest;
import app.subscription.RequestManager;
import com.caldeto.tc2.core.webview.view.WebViewActivity;
import unnamed.SdkHelpers;
import app.request7.UpdateDataConsentFlagsRequest;
import app.request7.UpdateSelfMonitoringRequest;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.biometric.view.BiometricSetupActivity;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.home.data.model.response.GetFTUEResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as its own click listener for the Next and Done controls, as the MessageView callback for
 * every request it sends, and as the result callback of the biometric setup launcher, so all
 * request outcomes meet in the onSubscribed, onResponse, onResult and onError switches below.
 */
public class NewUserWalkThroughFragment
        extends BaseFragment
        implements View.OnClickListener, MessageView, ActivityResultCallback<ActivityResult> {

    /**
     * Page selected when the pager is first shown. It is also the index passed to
     * container.addView, so each instantiated page is inserted at child index 0, and it is the
     * first-page index that pagesVisited skips.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;
    /**
     * Ordered cards, one per pager page; the adapter, the dot loop and onPageSelected all index
     * into this list by page position, so its size has to match pageCount.
     */
    public ArrayList<FeatureCard> featureCards;
    public ViewPager userViewPager;
    /**
     * Row that holds the dots; hidden when there is exactly one page and shown when there are
     * more.
     */
    public LinearLayout indicatorLayout;
    /**
     * Each card keeps one of these dot views, and onViewCreated uses that view as the card's map
     * key, so two cards built with the same indicator would collapse into one during the re-sort.
     */
    public ImageView securityIndicator;
    public ImageView voiceIndicator;
    public ImageView pushIndicator;
    public ImageView bluetoothIndicator;
    public ImageView dataConsentIndicator;
    public ImageView alexaIndicator;
    public ImageView geofenceIndicator;
    public ImageView edimaxIndicator;
    public ImageView marketingIndicator;
    public ImageView biometricIndicator;
    public ImageView googleHomeIndicator;
    public ImageView mfaIndicator;
    /**
     * Advances one page; onPageSelected hides it on the last page and shows doneText instead.
     */
    public ImageButton nextButton;
    public ImageView rapidAlarmIndicator;
    public ImageView selfMonitoringIndicator;
    public ImageView emergencyContactsIndicator;
    public ImageView testModeIndicator;
    public ImageView dispatchEventsIndicator;
    public ImageView vavIndicator;
    /**
     * Shown on the last page, or on the only page; a click runs saveWelcomeCompletion.
     */
    public TCTextView doneText;
    public FeaturePagerAdapter pagerAdapter;
    /**
     * Feature-flag keys whose cards were added; clearTrackedFeaturesAndFinish marks each one seen.
     * The list is not cleared when onCreateView rebuilds the cards.
     */
    public final ArrayList trackedFeatureKeys = new ArrayList();
    /**
     * Read from the "ftueResponseList" argument in onCreate; the argument lookup can leave it
     * null, which addFtueBanners checks before looping.
     */
    public ArrayList<GetFTUEResponse> ftueResponses = new ArrayList<>();
    /**
     * Several cards (voice control, Alexa, Google Home, geofence) are added only when this equals
     * exactly 5; a missing argument leaves it at 0.
     */
    public int loginCount = 0;
    /**
     * Starts at 1 to count the first page; onPageSelected adds one the first time each other
     * card's dot is selected, and finishOnboarding reports the total.
     */
    public int pagesVisited = 1;
    /**
     * -1 means not yet known and makes onResume fetch it; failures set 0; responses copy the
     * server value. The push switch is drawn checked only when this is 2, and
     * saveWelcomeCompletion sends the off option when it reads 0.
     */
    public int pushStatus = -1;
    /**
     * -1 means no choice yet, and requestDataConsentUpdate then fills it from the cached value;
     * the consent card sets 0, the switch is drawn checked for 1, and the error dialog resets it
     * to -1. The same value is sent for both consent flags.
     */
    public int diagnosticsStatus = -1;
    /**
     * -1 until known; the marketing card seeds it from the cached enabled status and its switch
     * sets 1 or 0 before each consent request.
     */
    public int marketingStatus = -1;
    /**
     * Position of the MFA card, recorded while cards are added and updated after the re-sort.
     * instantiateItem wires the Setup and Later buttons only at this position.
     */
    public int mfaCardIndex;

    /**
     * The switch of the consent page, kept so the consent error dialog can turn it off.
     */
    private SwitchCompat consentSwitch;

    /**
     * Page position of the Bluetooth disarm card, or -1 when there is none; it is recomputed after
     * the re-sort and drives a one-time screen event.
     */
    public int bluetoothDisarmIndex = -1;
    /**
     * Set in onAttach; later code casts it to BaseActivity for status bar colors and uses it for
     * preferences, analytics and intents.
     */
    public Context context;
    /**
     * Set by saveWelcomeCompletion; once true, each later response, error or resume that finds the
     * fragment visible finishes the walkthrough, and the 1011 progress message is no longer shown.
     */
    public boolean done;
    /**
     * Reassigned to the switch of every page the adapter builds, and by the push listener to the
     * switch that fired, so its target depends on which of these ran last.
     */
    public SwitchCompat welcomeSwitch;
    /**
     * Labels from the new_user_screen_button array; indexes 0 to 16 are read, so the array needs
     * at least 17 entries. Each label becomes the card's actionKey.
     */
    public String[] buttonLabels;
    public ConfirmationDialogFragment geofenceDialog;
    /**
     * The biometric switch that last fired, so onActivityResult can set its state after the setup
     * activity returns.
     */
    public CompoundButton lastToggle;

    /**
     * Current biometric choice; seeded from the "UseBiometric" preference so the biometric switch
     * starts in the stored state.
     */
    public boolean useBiometric = false;
    public boolean bluetoothDisarmTracked;
    /**
     * Count of cards added. Every add increments it, so it equals featureCards.size(); the adapter
     * reports it as the page count and onPageSelected uses pageCount - 1 as the last page.
     */
    public int pageCount;
    /**
     * When true, only the FTUE banners and the camera partition card are built, onResume sends
     * nothing, and finishing does not open the dashboard.
     */
    public boolean isSetupMode;

    public boolean isRefreshing;
    /**
     * Registered in onCreate with this fragment as the callback; the biometric switch launches
     * BiometricSetupActivity through it.
     */
    public ActivityResultLauncher<Intent> biometricLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the FTUE list stays empty and loginCount stays 0.
        // The result launcher is registered during onCreate, because AndroidX accepts
        // registerForActivityResult only before the fragment is created.
        if (getArguments() != null) {
            ftueResponses = getArguments().getParcelableArrayList("ftueResponseList");
            loginCount = getArguments().getInt("loginCount", 0);
        }

        // Create biometric launcher
        biometricLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as the fragment host adds the view itself.
        View view = inflater.inflate(
                R.layout.fragment_new_user,
                container,
                false
        );

        // initializing the resources
        userViewPager = view.findViewById(R.id.user_viewpager);
        nextButton = view.findViewById(R.id.next);
        doneText = view.findViewById(R.id.done_text);
        securityIndicator = view.findViewById(R.id.indicator1);
        voiceIndicator = view.findViewById(R.id.indicator2);
        pushIndicator = view.findViewById(R.id.indicator3);
        bluetoothIndicator = view.findViewById(R.id.indicator4);
        alexaIndicator = view.findViewById(R.id.indicator5);
        dataConsentIndicator = view.findViewById(R.id.indicator6);
        geofenceIndicator = view.findViewById(R.id.indicator7);
        edimaxIndicator = view.findViewById(R.id.indicator8);
        biometricIndicator = view.findViewById(R.id.indicator9);
        googleHomeIndicator = view.findViewById(R.id.indicator10);
        marketingIndicator = view.findViewById(R.id.indicator11);
        mfaIndicator = view.findViewById(R.id.indicator12);
        rapidAlarmIndicator = view.findViewById(R.id.indicator13);
        selfMonitoringIndicator = view.findViewById(R.id.indicator14);
        emergencyContactsIndicator = view.findViewById(R.id.indicator15);
        testModeIndicator = view.findViewById(R.id.indicator16);
        dispatchEventsIndicator = view.findViewById(R.id.indicator17);
        vavIndicator = view.findViewById(R.id.indicator18);

        indicatorLayout = view.findViewById(R.id.indicator_layout);

        // Setup mode builds only the server-driven banners and the partition card; both paths
        // reset featureCards and pageCount first, so a recreated view does not keep old cards.
        if (isSetupMode) {
            buttonLabels = getResources().getStringArray(R.array.new_user_screen_button);
            featureCards = new ArrayList<>();
            pageCount = 0;
            addFtueBanners();
            addPartitionCard();
        } else if (context != null && getResources() != null) {
            buttonLabels = getResources().getStringArray(R.array.new_user_screen_button);
            featureCards = new ArrayList<>();
            pageCount = 0;

            // Security banner
            if (AppHelper.hasFeatureOnAnyLocation("Security")
                    && CommonCache.getInstance().userInfo.getPushNotificationStatus() == 0) {
                // Security card: needs the Security feature on some location and a cached push
                // status of 0. Its order here is provisional, because onViewCreated re-sorts all
                // cards.
                FeatureCard card = new FeatureCard(securityIndicator, R.color.orange,
                        getString(R.string.security_caps),
                        String.format(getString(R.string.msg_allows_you_to), getString(R.string.app_name)),
                        buttonLabels[0], R.drawable.new_user_security, R.color.new_user_security_background_color, RelativeLayout.ALIGN_PARENT_BOTTOM);
                featureCards.add(card);
                pageCount++;
            }
            addFtueBanners();

            // rapid alarm view
            if (AppHelper.hasFeatureOnAnyLocation("rapid_alarm_view") && FeatureFlags.isFeaturePending(context, "rapid_alarm_view")) {
                FeatureCard card = new FeatureCard(rapidAlarmIndicator, R.color.new_user_acv_status_bar_color,
                        getString(R.string.msg_cancel_and_verify_alarm).toUpperCase(),
                        getString(R.string.msg_confirm_an_alarm), buttonLabels[12],
                        R.drawable.ic_verify_cancel_alaram, R.color.new_user_acv_background_color, RelativeLayout.ALIGN_PARENT_BOTTOM);
                featureCards.add(card);
                trackedFeatureKeys.add("rapid_alarm_view");
                pageCount++;
            }

            // voice control banner
            if (AppHelper.hasFeatureOnAnyLocation("Security") && loginCount == 5) {
                FeatureCard card = new FeatureCard(voiceIndicator, R.color.mustard,
                        getString(R.string.voice_control_caps),
                        getString(R.string.msg_use_your_voice), buttonLabels[1],
                        R.drawable.new_user_voice_control, R.color.new_user_voice_control_background_color,
                        RelativeLayout.CENTER_VERTICAL);
                featureCards.add(card);
                pageCount++;
            } else if (loginCount == 5) {
                FeatureCard card = new FeatureCard(voiceIndicator, R.color.mustard,
                        getString(R.string.voice_control_caps),
                        getString(R.string.msg_voice_control_offers), buttonLabels[1],
                        R.drawable.new_user_voice_control, R.color.new_user_voice_control_background_color,
                        RelativeLayout.CENTER_VERTICAL);
                featureCards.add(card);
                pageCount++;
            }

            // Read before the biometric card is built so instantiateItem can draw the switch in
            // the stored state.
            useBiometric = PreferenceHelper.getBooleanPref(context, "UseBiometric");

            // biometric banner
            if (AppHelper.isFeatureEnabled("biometric_feature") && PreferenceHelper.getBooleanPref(context, "isRemember")
                    && FeatureFlags.isFeaturePending(context, "biometric_feature") && BiometricHelper.canAuthenticate2(context)) {
                // Biometric card: needs the feature enabled, the "isRemember" preference, a
                // pending flag and a device that passes canAuthenticate2.
                FeatureCard card = new FeatureCard(biometricIndicator, R.color.ic_biometric_status_bar_color, getString(R.string.biometric_setup_camel_case).toUpperCase(),
                        getString(R.string.msg_use_your_fingerprint_or), buttonLabels[8],
                        R.drawable.biometrics, R.color.ic_biometric_status_bar_color,
                        RelativeLayout.ALIGN_PARENT_BOTTOM);
                featureCards.add(card);
                trackedFeatureKeys.add("biometric_feature");
                pageCount++;
            }

            // MFA banner
            if (AppHelper.isFeatureEnabled("IsOTPSupported")) {
                FeatureCard card = new FeatureCard(mfaIndicator, R.color.ic_localytics_status_bar_color, getString(R.string.multi_factor_authentication).toUpperCase(),
                        getString(R.string.msg_multifactor_authentication_requires), buttonLabels[11],
                        R.drawable.new_user_mfa, R.color.new_user_mfa_background_color, RelativeLayout.ALIGN_PARENT_BOTTOM);
                featureCards.add(card);
                mfaCardIndex = pageCount;
                pageCount++;
            }

            // push notifications banner
            if (CommonCache.getInstance().userInfo != null && CommonCache.getInstance().userInfo.getPushNotificationStatus() == 0) {
                if (AppHelper.hasFeatureOnAnyLocation("Security")) {
                    FeatureCard card = new FeatureCard(pushIndicator, R.color.medium_blue,
                            getString(R.string.push_notifications_caps),
                            getString(R.string.msg_receive_push_notifications), buttonLabels[2],
                            R.drawable.new_user_push_notifications, R.color.new_user_push_notifications_background_color,
                            RelativeLayout.CENTER_VERTICAL);
                    featureCards.add(card);
                    pageCount++;
                } else {
                    FeatureCard card = new FeatureCard(pushIndicator, R.color.medium_blue,
                            getString(R.string.push_notifications_caps),
                            getString(R.string.msg_receive_push_notification), buttonLabels[2],
                            R.drawable.new_user_push_notifications, R.color.new_user_push_notifications_background_color,
                            RelativeLayout.CENTER_VERTICAL);
                    featureCards.add(card);
                    pageCount++;
                }
            }

            // bluetooth disarm banner
            if (AppHelper.hasFeatureOnAnyLocation("BLEDisarmCapable")) {
                FeatureCard card = new FeatureCard(bluetoothIndicator, R.color.dark_blue,
                        getString(R.string.enable_bluetooth_disarming),
                        getString(R.string.msg_bluetooth_disarming_is), buttonLabels[3],
                        R.drawable.ble_disarm, R.color.medium_blue, RelativeLayout.CENTER_VERTICAL);
                featureCards.add(card);
                bluetoothDisarmIndex = pageCount;
                pageCount++;
            }

            // Alexa banner
            if (AppHelper.isFeatureEnabled("alexa_new") && FeatureFlags.isFeaturePending(context, "alexa_new") && loginCount == 5) {
                FeatureCard card = new FeatureCard(alexaIndicator, R.color.ic_alexa_status_bar_color,
                        getString(R.string.amazon_alexa).toUpperCase(), String.format(
                        getString(R.string.msg_tc_works_with_amazon), getString(R.string.app_name)),
                        buttonLabels[4], R.drawable.ic_alexa_android, R.color.alexa_bg_color,
                        RelativeLayout.ALIGN_PARENT_BOTTOM);
                trackedFeatureKeys.add("alexa_new");
                featureCards.add(card);
                pageCount++;
            }

            // Google Home banner
            if (AppHelper.isFeatureEnabled("google_home") && FeatureFlags.isFeaturePending(context, "google_home") && loginCount == 5) {
                FeatureCard card = new FeatureCard(googleHomeIndicator, R.color.ic_google_home_bar_color,
                        getString(R.string.hey_google).toUpperCase(), getString(R.string.msg_google_home_now_works_with_hey,
                        getString(R.string.app_name)),
                        buttonLabels[9], R.drawable.ic_google_home, R.color.ic_google_home_bg_color,
                        RelativeLayout.ALIGN_PARENT_BOTTOM);
                trackedFeatureKeys.add("google_home");
                featureCards.add(card);
                pageCount++;
            }

            // data consent banner
            UserInfo userInfo = CommonCache.getInstance().userInfo;
            // Shown when either consent status is still -1. diagnosticsStatus becomes 0 so the
            // switch starts off, and completion sends 0 unless the user turns it on.
            if (AppHelper.isFeatureEnabled("data_consent") && userInfo != null
                    && (-1 == userInfo.getLocalyticsEnabledStatus() || -1 == userInfo.getAppStoreCrashLogsEnabledStatus())) {
                FeatureCard card = new FeatureCard(dataConsentIndicator, R.color.ic_localytics_status_bar_color,
                        getString(R.string.msg_improve_our_app).toUpperCase(), getString(R.string.msg_allow_us_to),
                        buttonLabels[6], R.drawable.ic_diagnostics_walkthrough, R.color.ic_localytics_bg_color,
                        RelativeLayout.ALIGN_PARENT_BOTTOM);
                featureCards.add(card);
                diagnosticsStatus = 0;
                pageCount++;
            }

            // geofence banner
            if (!AppHelper.isAnyLocationGeofenced() && AppHelper.hasFeatureOnAnyLocation("GeofenceStatus") && loginCount == 5) {
                FeatureCard card = new FeatureCard(geofenceIndicator, R.color.mossy_green,
                        getString(R.string.geofencing),
                        getString(R.string.msg_Geo_receive_location_based),
                        buttonLabels[5], R.drawable.new_user_geofence,
                        R.color.new_user_geofence_background_color, RelativeLayout.CENTER_VERTICAL);
                featureCards.add(card);
                trackedFeatureKeys.add("GeofenceStatus");
                pageCount++;
            }

            // camera partition banner
            addPartitionCard();

            // marketing communications banner
            userInfo = CommonCache.getInstance().userInfo;
            // Marketing card: shown while the cached marketing default value is -1;
            // marketingStatus is then seeded from the enabled status, so the opt-in switch shows
            // the current server choice.
            if (AppHelper.isFeatureEnabled("MARKETING_OPTIONS") && userInfo != null && -1 == userInfo.getIsMarketingDefaultValue()) {
                FeatureCard card = new FeatureCard(marketingIndicator,
                        R.color.market_communications_accent,
                        getString(R.string.mark_comm).toUpperCase(),
                        getString(R.string.msg_receive_important_information),
                        buttonLabels[10], R.drawable.marketing,
                        R.color.market_communications, RelativeLayout.ALIGN_PARENT_BOTTOM);
                featureCards.add(card);

                userInfo = CommonCache.getInstance().userInfo;
                if (userInfo != null) {
                    marketingStatus = userInfo.getMarketingOptionEnabledStatus();
                }

                pageCount++;
            }

            // self monitoring banner
            userInfo = CommonCache.getInstance().userInfo;
            // The self-monitoring card has no switch. Completion sends UpdateSelfMonitoringRequest
            // under the same three conditions, and the body text includes the current location's
            // name.
            if (AppHelper.hasFeatureOnAnyLocation("Monitoring") && userInfo != null && -1 == userInfo.getIsMonitoringDefaultValue()) {
                FeatureCard card = new FeatureCard(selfMonitoringIndicator, R.color.self_monitoring_ftue_color,
                        getString(R.string.msg_self_monitored_location).toUpperCase(),
                        String.format(getString(R.string.msg_please_note_the_security), AppHelper.getCurrentLocation().getLocationName()),
                        buttonLabels[12],
                        R.drawable.self_monitored_ftue, R.color.self_monitoring_ftue_color,
                        RelativeLayout.ALIGN_PARENT_BOTTOM);
                featureCards.add(card);
                pageCount++;
            }
        } else {
            // Reached when the context is null or getResources returns null; featureCards is then
            // null, and the later card steps are skipped by their null checks.
            DeviceUtils.reportMissingContext(AppContextHolder.INSTANCE.getContext());
        }
        // trackingId holds the status bar color resource passed to FeatureCard, so the bar takes
        // the color of the provisional first card.
        if (featureCards != null && !featureCards.isEmpty()) {
            Objects.requireNonNull(context);
            ((BaseActivity) context).applyStatusBarColor(featureCards.get(0).trackingId);
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Order the cards by a fixed indicator order, unknown ones go last
        if (featureCards != null && !featureCards.isEmpty()) {
            // Cards whose indicator is not in this list (Bluetooth, MFA, camera partition, self
            // monitoring) are appended after it in HashMap iteration order. Example: provisional
            // [push, MFA, security] becomes [security, push, MFA].
            List<ImageView> tabletOrder = Arrays.asList(securityIndicator,
                    emergencyContactsIndicator,
                    testModeIndicator,
                    dispatchEventsIndicator,
                    rapidAlarmIndicator,
                    vavIndicator,
                    biometricIndicator,
                    pushIndicator,
                    dataConsentIndicator,
                    marketingIndicator,
                    voiceIndicator,
                    alexaIndicator,
                    googleHomeIndicator,
                    geofenceIndicator);
            // Keyed by the indicator view; remove() both finds a card and leaves in the map only
            // the cards outside the fixed order.
            Map<ImageView, FeatureCard> imageViewMapHashMap = new HashMap<>();
            for (FeatureCard featureCard : featureCards) {
                imageViewMapHashMap.put(featureCard.indicator, featureCard);
            }
            ArrayList<FeatureCard> reorderedList = new ArrayList<>();
            for (ImageView imageView : tabletOrder) {
                FeatureCard foundObject = imageViewMapHashMap.remove(imageView);
                if (foundObject != null) {
                    reorderedList.add(foundObject);
                }
            }
            reorderedList.addAll(imageViewMapHashMap.values());
            featureCards = reorderedList;
            // Positions change in the re-sort, so the MFA and Bluetooth indexes are searched
            // again; the instantiateItem checks and the Bluetooth tracking depend on the new
            // values.
            for (int i = 0; i < featureCards.size(); i++) {
                if (featureCards.get(i).indicator == mfaIndicator) {
                    mfaCardIndex = i;
                } else if (featureCards.get(i).indicator == bluetoothIndicator) {
                    bluetoothDisarmIndex = i;
                }
            }
            // The first card may be different after sorting, so the status bar is recolored from
            // the new first card.
            Objects.requireNonNull(context);
            ((BaseActivity) context).applyStatusBarColor(featureCards.get(0).trackingId);
        }
        pagerAdapter = new FeaturePagerAdapter();
        userViewPager.setAdapter(pagerAdapter);
        // The adapter must be set before the current item; DEFAULT_PAGE_INDEX is 0, so the
        // walkthrough opens on the first sorted card.
        userViewPager.setCurrentItem(DEFAULT_PAGE_INDEX);

        // With no cards there is nothing to show, so the walkthrough finishes at once, opening the
        // dashboard with pagesVisited 1 unless in setup mode.
        if (pageCount == 0) {
            finishOnboarding();
        }

        // A single page shows Done straight away and hides the dots and Next, because
        // onPageSelected does not fire for the initial page.
        if (pageCount == 1) {
            indicatorLayout.setVisibility(View.GONE);
            doneText.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else if (pageCount > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            // Only the dots of cards in use become visible; the loop relies on pageCount equalling
            // featureCards.size().
            for (int i = 0; i < pageCount; i++) {
                featureCards.get(i).indicator.setVisibility(View.VISIBLE);
            }

            if (featureCards != null && featureCards.size() > 0) {
                // Marks the first page's dot as selected, since no page-change event is sent for
                // the starting page.
                featureCards.get(DEFAULT_PAGE_INDEX).indicator.setImageResource(R.drawable.selectedcircle);
            }
        }
        userViewPager.addOnPageChangeListener(new FeaturePageChangeListener());
        // Raised above the pager so page content does not cover the Next button.
        nextButton.bringToFront();
        nextButton.setOnClickListener(this);
        doneText.setOnClickListener(this);
    }

    /**
     * Reads buttonLabels[7], so it must run after buttonLabels is loaded. It adds the card when
     * camera partitions are supported and the "CameraPartitionFTUE" feature is not enabled.
     */
    public final void addPartitionCard() {
        if (DeviceUtils.isCameraPartitionSupported() && !AppHelper.isFeatureEnabled("CameraPartitionFTUE")) {
            FeatureCard card = new FeatureCard(edimaxIndicator, R.color.ic_edimax_status_bar_color,
                    getString(R.string.display_on_panel_cameras).toUpperCase(),
                    getString(R.string.you_now_have_the_ability),
                    buttonLabels[7], R.drawable.ic_edimax_assign_partition,
                    R.color.new_user_push_notifications_background_color, RelativeLayout.ALIGN_PARENT_BOTTOM);
            featureCards.add(card);
            // Tells saveWelcomeCompletion to send the camera partition flag request once.
            cameraPartitionPending = true;
            pageCount++;
        }
    }

    public final void finishOnboarding() {
        // The host activity is finished first in both modes; only the normal mode then opens the
        // dashboard and logs the "New User Action" event.
        requireActivity().finish();
        //For Setup activity no need to redirect to dashboard activity.
        if (!isSetupMode) {
            startActivity(new Intent(context, DashboardActivity.class));

            // track new user action with properties
            Map<String, String> mapProps = SdkHelpers.buildMap(
                    "Skip/Done", "Done",
                    "Number of pages visited", String.valueOf(pagesVisited)
            );

            // Reports "Done" with the pagesVisited count; example: seeing pages 0, 1 and 2 sends
            // "3".
            AnalyticsHelper.trackEvent(context, "New User Action", mapProps);
        }
    }

    @Override
    public final void onSubscribed(int apiKey) {
        // Shows the progress message for each request as it starts. Key 30 is the push status
        // fetch whose response onResponse reads as NotificationStatusResponse, 1011 returns a
        // FlagResponse, and 1036 updates the consent flags.
        switch (apiKey) {
            case 30:
                showProgress(getString(R.string.loading_notification_status));
                break;
            case 1011:
                // After completion no notification progress message is shown, as the walkthrough
                // is about to finish.
                if (!done) {
                    showProgress(getString(R.string.msg_turning_on_notifications));
                }
                break;
            case 1036:
                showProgress(getString(R.string.msg_updating_data_consent));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResult(int apiKey, ApiFailedException failedException) {
        // Failure path: a failed status fetch sets pushStatus to 0 instead of leaving -1, so
        // onResume does not send it again; a failed consent update shows the error dialog.
        switch (apiKey) {
            case 30:
                pushStatus = 0;
                break;
            case 1036:
                showDataConsentError();
                break;
            default:
                break;
        }

        // Progress and finishing happen only while the fragment is visible; a completion request
        // that fails still finishes the flow once done is set.
        if (getIsVisible()) {
            dismissProgressBar();
            if (done) {
                clearTrackedFeaturesAndFinish();
            }
        }
    }

    /**
     * Tells the user the consent update failed; confirming resets diagnosticsStatus to -1 so the
     * next requestDataConsentUpdate refills it from the cache.
     */
    public final void showDataConsentError() {
        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setDialogContent(null,
                getString(R.string.msg_unable_to_set_data),
                null,
                getString(R.string.ok),
                new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        diagnosticsStatus = -1;
                        // The listener is detached while unchecking so the reset does not fire the
                        // switch handler and send another request; afterwards
                        // diagnosticsToggleListener is attached in its place.
                        if (consentSwitch != null) {
                            consentSwitch.setOnCheckedChangeListener(null);
                            consentSwitch.setChecked(false);
                            consentSwitch.setOnCheckedChangeListener(diagnosticsToggleListener);
                        }
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        // do nothing
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                });
        confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "NewUserWalkThroughFragment");
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        // Success path: each known key copies its result into fields and the cached UserInfo
        // before the shared visible or finish step below.
        switch (baseResponseModel.getApiKey()) {
            case 1036:
                if (CommonCache.getInstance().userInfo != null) {
                    // Both cached consent statuses get the same value because
                    // requestDataConsentUpdate sends diagnosticsStatus for both flags.
                    final int finalDiagnosticsStatus = diagnosticsStatus;
                    CommonCache.getInstance().userInfo.setAppStoreCrashLogsEnabledStatus(finalDiagnosticsStatus);
                    CommonCache.getInstance().userInfo.setLocalyticsEnabledStatus(finalDiagnosticsStatus);
                }
                break;
            case 30:
                // The status fetch result becomes pushStatus and is written to the cache with the
                // context.
                NotificationStatusResponse response = (NotificationStatusResponse) baseResponseModel;
                pushStatus = response.pushStatus;
                if (CommonCache.getInstance().userInfo != null) {
                    CommonCache.getInstance().userInfo.setPushNotificationStatus(pushStatus, context);
                }
                break;
            case 1011:
                FlagResponse flagResponse = (FlagResponse) baseResponseModel;
                // The FlagResponse code is stored as the new push status, so a later rebuild of
                // the pages reads it.
                pushStatus = flagResponse.code;
                if (CommonCache.getInstance().userInfo != null) {
                    CommonCache.getInstance().userInfo.setPushNotificationStatus(pushStatus, context);
                }
                break;
            default:
                break;
        }

        if (getIsVisible()) {
            if (baseResponseModel.getApiKey() == 30) {
                // Only the status fetch rebuilds the pages, so the push switch is redrawn from the
                // new pushStatus; POSITION_NONE in the adapter makes every page rebuild.
                pagerAdapter.notifyDataSetChanged();
            }

            dismissProgressBar();
            if (done) {
                clearTrackedFeaturesAndFinish();
            }
        }
    }

    @Override
    public final boolean onError(int apiKey, Exception exception) {
        // The base class handles the error first; the fragment then applies the same per-key
        // fallback and finishing as onResult, and returns true.
        super.onError(apiKey, exception);
        switch (apiKey) {
            case 30:
                pushStatus = 0;
                break;
            case 1036:
                showDataConsentError();
                break;
            default:
                break;
        }

        if (getIsVisible()) {
            dismissProgressBar();
            if (done) {
                clearTrackedFeaturesAndFinish();
            }
        }
        return true;
    }

    @Override
    public final void showErrorMessage(String tag) {
        // Only the "geofence_dialog" tag is handled, dismissing the dialog if one was created;
        // other tags are ignored.
        if ("geofence_dialog".equals(tag)) {
            if (geofenceDialog != null) {
                geofenceDialog.dismiss();
            }
        }
    }

    @Override
    public final void showInfoMessage(String tag) {
        // Builds a fresh dialog each time for the "geofence_dialog" tag and keeps it in
        // geofenceDialog so showErrorMessage can dismiss it.
        if ("geofence_dialog".equals(tag)) {
            geofenceDialog = new ConfirmationDialogFragment();
            geofenceDialog.setDialogContent(null,
                    getString(R.string.msg_to_receive_a),
                    getString(android.R.string.cancel),
                    getString(R.string.turn_on),
                    new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            // Confirming opens the system location source settings; cancelling
                            // does nothing.
                            context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                        }
                    });
            geofenceDialog.show(getActivity().getSupportFragmentManager(), "geofence_dialog");
        }
    }

    @Override
    public final void onClick(View v) {
        // Done completes the walkthrough; Next moves one page forward and is hidden on the last
        // page.
        if (R.id.done_text == v.getId()) {
            saveWelcomeCompletion();
        } else if (R.id.next == v.getId()) {
            userViewPager.setCurrentItem(userViewPager.getCurrentItem() + 1);
        }
    }

    public final void saveWelcomeCompletion() {
        // Set before any request is sent, so responses to the requests below finish the flow
        // instead of leaving it open.
        done = true;
        // The completion flag is stored per user; example: user ID 42 gives the key
        // "new_wizard_key42".
        final String prefKey = "new_wizard_key" + CommonCache.getInstance().userInfo.getUserID();
        PreferenceHelper.putBooleanPref(context, prefKey, true);

        // Cleared before sending so the partition request goes out once. The location's module
        // flag is set locally right away, and the request uses a RequestCallbackAdapter instead of
        // this fragment, so its result does not drive the finish.
        if (cameraPartitionPending) {
            cameraPartitionPending = false;
            Location currentLocation = AppHelper.getCurrentLocation();

            UpdateCameraPartitionFtueFlagRequest cameraPartitionFtueFlagRequest =
                    new UpdateCameraPartitionFtueFlagRequest(String.valueOf(currentLocation.getLocationID()));

            currentLocation.getLocationModuleFlags().setCameraPartitionFtueShown(true);

            RequestManager.INSTANCE.makeRequest(
                    cameraPartitionFtueFlagRequest,
                    CameraRequestHandler.getInstance(),
                    new RequestCallbackAdapter()
            );
        }

        Objects.requireNonNull(context);
        // Clearing badges casts nothing, but a null context would fail inside the helper, so it is
        // checked first.
        DeviceUtils.clearBadges(context);

        // The status is re-read from the cache because the push switch may have changed it. A user
        // who never answered (status 0) gets option 3 sent, the same option the switch sends for
        // off.
        pushStatus = CommonCache.getInstance().userInfo.getPushNotificationStatus();
        if (pushStatus == 0) {
            // update push notification status through config call
            ConfigRequest configRequest = new ConfigRequest(3);
            RequestManager.INSTANCE.makeRequest(configRequest, ApiRequestHandler.getInstance(), this);
        }
        // Skipped when the marketing switch already sent the consent update; otherwise the current
        // or cached choices are sent once here.
        if (!consentRequested) {
            requestDataConsentUpdate();
        }

        UserInfo userInfo = CommonCache.getInstance().userInfo;
        // Same conditions as the self-monitoring card, so the request goes out only when that card
        // could have been shown.
        if (AppHelper.hasFeatureOnAnyLocation("Monitoring") && userInfo != null && -1 == userInfo.getIsMonitoringDefaultValue()) {
            UpdateSelfMonitoringRequest selfMonitoringRequest = new UpdateSelfMonitoringRequest(CommonCache.getInstance().userInfo.getUserID());
            RequestManager.INSTANCE.makeRequest(selfMonitoringRequest, ApiRequestHandler.getInstance(), this);
        }

        // Finishes right away, without waiting for the requests sent above; later callbacks can
        // reach the finish path again while done is set and the fragment is visible.
        clearTrackedFeaturesAndFinish();
    }

    /**
     * Marks each tracked key seen, then finishes. It can be reached from completion and from later
     * responses, errors or onResume while done is set.
     */
    public final void clearTrackedFeaturesAndFinish() {
        // mark seen for any pending flags we tracked
        if (context != null) {
            // Keys are stored in a raw list and cast back to String here; without a context the
            // keys stay unmarked, but the walkthrough still finishes.
            for (Object key : trackedFeatureKeys) {
                FeatureFlags.markFeatureSeen(context, (String) key);
            }
        }
        finishOnboarding();
    }

    public final void addBannerCard(ImageView indicator, int statusColor, Integer title, Integer body, int buttonIndex,
                               int drawableResource, int backgroundColor) {
        // Server-driven cards share the bottom image alignment; title and body are string resource
        // ids unboxed by getString, and buttonIndex selects the label used as the action key.
        FeatureCard emergencyContactsCard = new FeatureCard(indicator,
                statusColor, getString(title), getString(body),
                buttonLabels[buttonIndex], drawableResource, backgroundColor, RelativeLayout.ALIGN_PARENT_BOTTOM);
        featureCards.add(emergencyContactsCard);
        pageCount++;
    }

    /**
     * Maps each known FTUE key to a card with its own dot and label index 13 to 16; unknown keys
     * add nothing. It reads buttonLabels, so it must run after they are loaded.
     */
    public final void addFtueBanners() {
        if (ftueResponses != null) {
            for (GetFTUEResponse getFTUEResponse : ftueResponses) {
                if ("AOT".equals(getFTUEResponse.getKey())) {
                    addBannerCard(emergencyContactsIndicator, R.color.emergency_contacts_ftue_color, R.string.emergency_contacts, R.string.msg_add_and_update, 13,
                            R.drawable.emergency_contacts_banner, R.color.emergency_contacts_ftue_color);
                } else if ("EC".equals(getFTUEResponse.getKey())) {
                    addBannerCard(testModeIndicator, R.color.test_mode_ftue_color, R.string.test_mode, R.string.msg_avoid_false_alarms, 14,
                            R.drawable.test_mode_banner, R.color.test_mode_ftue_color);
                } else if ("CSEH".equals(getFTUEResponse.getKey())) {
                    addBannerCard(dispatchEventsIndicator, R.color.dispatch_events_ftue_color, R.string.dispatch_events, R.string.msg_stay_informed_when, 15,
                            R.drawable.dispatch_events_banner, R.color.dispatch_events_ftue_color);
                } else if ("RVAV-TNC".equals(getFTUEResponse.getKey())) {
                    addBannerCard(vavIndicator, R.color.vav_color, R.string.video_alarm_verification, R.string.msg_vido_alarm_verification, 16, R.drawable.ic_vav_ftue,
                            R.color.vav_color);
                }
            }
        }
    }

    @Override
    public final void onOrientationChanged() {
        // re-subscribe to a push notification update still in progress
        final RequestManager requestManager = RequestManager.INSTANCE;
        // After a configuration change the fragment subscribes again to a request still open under
        // key 1011, so its result still reaches these callbacks.
        if (requestManager.hasSubscribed(1011)) {
            requestManager.subscribe(1011, this, false);
        }
    }

    @Override
    public final void onAttach(Context context1) {
        super.onAttach(context1);
        // Stored for later use because many calls and casts read context instead of the host
        // activity.
        context = context1;
    }

    @Override
    public final void onRefreshPause() {
        // Request callbacks are cleared on pause; the time on screen is then logged as the
        // "Duration" of the "New User" category.
        clearRequestCallbacks();
        AnalyticsHelper.trackEventWithCategory(context, "New User",
                "Duration", DeviceUtils.getElapsedTime(getPageViewTime()));
    }

    @Override
    public final void onDialogCancelled(DialogInterface dialog, String tag) {
        // Dismisses the dialog that was cancelled; the tag is not checked.
        dialog.dismiss();
        dialog.dismiss();
    }

    @Override
    public final void onDialogDismissed(DialogInterface dialog, String tag) {
        super.onDialogDismissed(dialog, tag);
        // Runs the base handling, then calls the UIUtils helper with the fragment context before
        // dismissing the dialog.
        UIUtils.openChromecastApp(context);
        dialog.dismiss();
    }

    public final void requestDataConsentUpdate() {
        // Set first so saveWelcomeCompletion does not send a second consent update after the
        // marketing switch has sent one.
        consentRequested = true;
        final UserInfo userInfo = CommonCache.getInstance().userInfo;
        // Unset choices fall back to cached values. Example: untouched consent card with cached
        // analytics status 1 and marketing still -1 with default 0 sends 1, 1 and 0.
        if (diagnosticsStatus == -1 && userInfo != null) {
            diagnosticsStatus = userInfo.getLocalyticsEnabledStatus();
        }
        if (marketingStatus == -1 && userInfo != null) {
            marketingStatus = userInfo.getIsMarketingDefaultValue();
        }
        // The diagnostics value is passed for both of the first two flags; the user ID comes from
        // the cached UserInfo.
        UpdateDataConsentFlagsRequest updateDataConsentFlagsRequest =
                new UpdateDataConsentFlagsRequest(diagnosticsStatus, diagnosticsStatus,
                        marketingStatus, CommonCache.getInstance().userInfo.getUserID());
        RequestManager.INSTANCE.makeRequest(updateDataConsentFlagsRequest, ApiRequestHandler.getInstance(),
                this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Progress is dismissed on pause, so it does not stay on screen over another screen.
        dismissProgressBar();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Setup mode sends nothing here. Otherwise an unknown status is fetched, an open 1011
        // request shows progress again, and a known status redraws the pages and finishes if done.
        if (!isSetupMode) {
            if (pushStatus == -1) {
                PushNotificationStatusRequest request = new PushNotificationStatusRequest();
                RequestManager.INSTANCE.makeRequest(request, ApiRequestHandler.getInstance(), this);
            } else if (RequestManager.INSTANCE.hasSubscribed(1011, this)) {
                showProgress(getString(R.string.msg_turning_on_notifications));
            } else {
                pagerAdapter.notifyDataSetChanged();
                dismissProgressBar();
                if (done) {
                    clearTrackedFeaturesAndFinish();
                }
            }
        }
    }

    /**
     * True once a consent update has been sent by this fragment.
     */
    public boolean consentRequested = false;

    /**
     * Kept as a field, so the permission dialog can detach it and reattach the same listener after
     * resetting the switch.
     */
    // Turning push notifications on asks for the notification permission first where the system
    // needs it; the choice is sent either way.
    public final CompoundButton.OnCheckedChangeListener pushToggleListener = (buttonView, isChecked) -> {
        // Records the switch that fired, because instantiateItem rebinds welcomeSwitch for every
        // page the pager builds; the permission dialog then resets this switch.
        welcomeSwitch = (SwitchCompat) buttonView;
        // Asks for permission first only when turning on and the system needs it; turning off, or
        // no need for permission, sends the choice at once.
        if (isChecked && getActivity() != null && DeviceUtils.isNotificationPermissionRequired()) {
            requestNotificationPermission();
        } else {
            sendPushNotificationChoice(isChecked);
        }
    };

    public final void requestNotificationPermission() {
        // The returned state decides the path: 2 asks the system with request code 116, 3 shows
        // the app's own dialog, and 0 sends the on choice. Any other value does nothing, leaving
        // the switch checked.
        String[] permissionToRequest = {"android.permission.POST_NOTIFICATIONS"};
        int permissionStatus = PermissionUtils.getNotificationPermissionState(getActivity(), permissionToRequest);
        if (2 == permissionStatus) {
            PermissionUtils.requestPermissions(this, permissionToRequest, 116);
        } else if (3 == permissionStatus) {
            UIUtils.showPostNotificationDialog(getActivity(), new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    // Confirming the dialog unchecks the switch with its listener detached, so no
                    // request is sent, and opens the app settings page.
                    dialog.dismiss();
                    welcomeSwitch.setOnCheckedChangeListener(null);
                    welcomeSwitch.setChecked(false);
                    welcomeSwitch.setOnCheckedChangeListener(pushToggleListener);
                    UIUtils.openAppSettings(context);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(DialogInterface dialog) {
                    // Cancelling only resets the switch; no push choice is sent.
                    dialog.dismiss();
                    welcomeSwitch.setOnCheckedChangeListener(null);
                    welcomeSwitch.setChecked(false);
                    welcomeSwitch.setOnCheckedChangeListener(pushToggleListener);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }
            });
        } else if (permissionStatus == 0) {
            // Permission already allowed, so the on choice is sent straight away.
            sendPushNotificationChoice(true);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The outcome is not read from grantResults; the permission state is checked again, so an
        // allowed permission leads to sending the on choice.
        if (116 == requestCode && getActivity() != null && DeviceUtils.isPostNotificationsRequired()) {
            requestNotificationPermission();
        }
    }

    public final CompoundButton.OnCheckedChangeListener biometricToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stored before the pressed check, so lastToggle also follows changes made by code.
            lastToggle = buttonView;
            // setChecked calls made by code (page rebuilds, the reset below, onActivityResult)
            // come while the switch is not pressed and are ignored here.
            if (!buttonView.isPressed()) {
                return;
            }
            // Update the user's choice to activate Biometrics or not
            useBiometric = isChecked;

            // When trying to turn on biometrics, check biometric
            // capability of the device and set up biometric
            if (useBiometric && !(BiometricHelper.isBiometricReady(context))) {
                // A device not ready for biometrics sends the user to setup with the switch off;
                // the result comes back to onActivityResult with request code 200.
                useBiometric = false;
                lastToggle.setChecked(false);
                Intent activity = new Intent(context, BiometricSetupActivity.class);
                activity.putExtra("requestCode", 200);
                biometricLauncher.launch(activity);
            } else {
                // persist the value
                PreferenceHelper.putBooleanPref(context, "UseBiometric", useBiometric);
            }
        }
    };

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        // Results without data, or without the extra, count as request code 200, so every result
        // from this launcher takes the biometric path.
        int requestCode = data != null ? data.getIntExtra("requestCode", 200) : 200;
        if (requestCode == 200) {
            // Biometrics stay on only if setup returned RESULT_OK; the choice is saved and shown
            // on the last toggled switch.
            useBiometric = (activityResult.getResultCode() == Activity.RESULT_OK);
            PreferenceHelper.putBooleanPref(getActivity(), "UseBiometric",
                    useBiometric);
            lastToggle.setChecked(useBiometric);
        }
    }

    /**
     * Kept as a field so the consent error dialog can attach the same listener again after
     * resetting the switch.
     */
    public final SwitchCheckListener diagnosticsToggleListener = new SwitchCheckListener(this, 0);

    /**
     * Builds one page per card. The controls shown depend on the card's actionKey, which is
     * matched against string resources, so each label in the button array must equal the string
     * its page type is checked against.
     */
    public final class FeaturePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflation uses the attached context and fails fast if the fragment is detached.
            Context attachedContext = context;
            Objects.requireNonNull(attachedContext);
            LayoutInflater inflater = (LayoutInflater) attachedContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
            );
            Objects.requireNonNull(inflater);

            // Inflated without a parent; the page is added to the pager below.
            View view = inflater.inflate(R.layout.fragment_new_user_viewpager, null);

            ImageView imageNewUser = view.findViewById(R.id.image_new_user);
            TCTextView bodyText = view.findViewById(R.id.body_text);
            TCTextView privacyPolicyText = view.findViewById(R.id.tv_privacy_policy);
            TCTextView titleText = view.findViewById(R.id.title_whats_new);
            View pushNotifLayout = view.findViewById(R.id.push_notif_layout);
            // Every page build rebinds the shared welcomeSwitch to this page's switch.
            welcomeSwitch = view.findViewById(R.id.welcome_screen_button);
            Button setupGeofence = view.findViewById(R.id.setup_geofence);
            Button setUpBleDisarm = view.findViewById(R.id.setup_ble_disarm_button);
            Button amzAssignNow = view.findViewById(R.id.assign_to_edimax);
            Button linkNow = view.findViewById(R.id.google_home_link_now_button);
            Button linkLater = view.findViewById(R.id.google_home_link_later_button);
            Button turnOn = view.findViewById(R.id.button_turn_on);
            TCTextView pushNotifOnText = view.findViewById(R.id.push_notif_on_txt);
            View layoutNewUser = view.findViewById(R.id.layout_new_user);
            final FeatureCard featureCard = featureCards.get(position);
            // The card supplies the image, text, background color and the layout rule that places
            // the image at the bottom or the vertical center.
            imageNewUser.setBackgroundResource(featureCard.imageRes);
            ((RelativeLayout.LayoutParams) imageNewUser.getLayoutParams()).addRule(featureCard.imageRule);
            bodyText.setValidText(featureCard.body);
            titleText.setValidText(featureCard.title);
            layoutNewUser.setBackgroundColor(ContextCompat.getColor(context, featureCard.backgroundColor));

            // Empty or null labels hide the switch row; the other branches set the switch's state
            // and listener for push, consent, biometric and marketing pages.
            String actionType = featureCards.get(position).actionKey;
            privacyPolicyText.setVisibility(View.GONE);
            if (actionType == null || actionType.isEmpty()) {
                setViewVisibility(pushNotifLayout, View.GONE);
            } else if (actionType.equals(getString(R.string.turn_on_notifications))) {
                setViewVisibility(pushNotifLayout, View.VISIBLE);
                // Checked only for push status 2, the option sendPushNotificationChoice uses for
                // on.
                welcomeSwitch.setChecked(pushStatus == 2);
                welcomeSwitch.setOnCheckedChangeListener(pushToggleListener);
                pushNotifOnText.setValidText(getString(R.string.turn_on_camel));
            } else if (actionType.equals(getString(R.string.i_agree))) {
                setVisibilityAll(View.VISIBLE, pushNotifLayout, privacyPolicyText);
                // The consent switch is checked only for diagnosticsStatus 1; the page's switch is
                // stored as consentSwitch for the error dialog.
                welcomeSwitch.setChecked(diagnosticsStatus == 1);
                welcomeSwitch.setOnCheckedChangeListener(new SwitchCheckListener(NewUserWalkThroughFragment.this, 1));
                consentSwitch = welcomeSwitch;
                pushNotifOnText.setValidText(getString(R.string.i_agree));
                privacyPolicyText.setOnClickListener(v -> {
                    // The privacy link opens a web view with the cached settingsLabel as its URL;
                    // nothing happens while that value is null.
                    String privacyPolicyUrl = CommonCache.getInstance().settingsLabel;
                    if (privacyPolicyUrl != null) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("URL", privacyPolicyUrl);
                        intent.putExtra("webview_title", getString(R.string.privacy_policy));
                        startActivity(intent);
                    }
                });
            } else if (actionType.equals(getString(R.string.turn_on_camel))) {
                setViewVisibility(pushNotifLayout, View.VISIBLE);
                pushNotifOnText.setValidText(getString(R.string.turn_on_camel));
                // Uses the turn_on_camel label, so this branch covers the biometric page;
                // useBiometric sets the start state.
                welcomeSwitch.setChecked(useBiometric);
                welcomeSwitch.setOnCheckedChangeListener(biometricToggleListener);
            } else if (actionType.equals(getString(R.string.opt_in))) {
                setViewVisibility(pushNotifLayout, View.VISIBLE);
                pushNotifOnText.setValidText(getString(R.string.opt_in));
                welcomeSwitch.setChecked(marketingStatus == 1);
                // Each change of the marketing switch sends the full consent update at once, which
                // also sets consentRequested so completion does not send it again.
                welcomeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    marketingStatus = isChecked ? 1 : 0;
                    requestDataConsentUpdate();
                });
            }

            // Index 0 is DEFAULT_PAGE_INDEX; the pager places pages by position, so the child
            // index only sets drawing order.
            container.addView(view, DEFAULT_PAGE_INDEX);

            // inflate link now/link later page if its relevant to the current new user banner, else hide the controls.
            String googleHome = featureCards.get(position).actionKey;
            // The link_now label shows both link buttons and hides the switch row; both buttons
            // get listeners built with this fragment and the page position.
            if (googleHome == null || googleHome.isEmpty()) {
                setViewVisibility(linkNow, View.GONE);
                setViewVisibility(linkLater, View.GONE);
            } else if (googleHome.equals(getString(R.string.link_now))) {
                setViewVisibility(linkNow, View.VISIBLE);
                setViewVisibility(linkLater, View.VISIBLE);
                setViewVisibility(welcomeSwitch,  View.GONE);
                setViewVisibility(pushNotifLayout,  View.GONE);
                linkNow.setOnClickListener(new AlexaMfaClickListener(NewUserWalkThroughFragment.this, 0));
                linkLater.setOnClickListener(new PageNextClickListener(NewUserWalkThroughFragment.this, position, 0));
            }

            // inflate link now/link later page if its relevant to the current new user banner, else hide the controls.
            String alexaLink = featureCards.get(position).actionKey;
            // The google_home label uses the same two link buttons; Link now opens the Google Home
            // integration screen.
            if (alexaLink == null || alexaLink.isEmpty()) {
                setViewVisibility(linkNow, View.GONE);
                setViewVisibility(linkLater, View.GONE);
            } else if (alexaLink.equals(getString(R.string.google_home))) {
                setViewVisibility(linkLater, View.VISIBLE);
                setViewVisibility(linkNow, View.VISIBLE);
                setViewVisibility(welcomeSwitch, View.GONE);
                setViewVisibility(pushNotifLayout,  View.GONE);
                // Link later: the Google Home card is marked seen, and the walkthrough moves on (the last
                // page completes it).
                linkLater.setOnClickListener(v -> {
                    FeatureFlags.markFeatureSeen(getContext(), "google_home");
                    // On the last page, Later completes the walkthrough instead of moving on.
                    if (position == pageCount - 1) {
                        saveWelcomeCompletion();
                    } else {
                        userViewPager.setCurrentItem(userViewPager.getCurrentItem() + 1);
                    }
                });
                linkNow.setOnClickListener(v -> startActivity(new Intent(getContext(), GoogleHomeIntegrationActivity.class)));
            }

            // inflate geofence page to setup geofence from banner
            String geofenceIndex = featureCards.get(position).actionKey;
            // The setup_geofence label shows a single setup button and hides the switch row.
            if (geofenceIndex == null || geofenceIndex.isEmpty()) {
                setViewVisibility(setupGeofence, View.GONE);
            } else if (geofenceIndex.equals(getString(R.string.setup_geofence))) {
                setViewVisibility(setupGeofence, View.VISIBLE);
                setViewVisibility(welcomeSwitch,  View.GONE);
                setViewVisibility(pushNotifLayout,  View.GONE);
                setupGeofence.setOnClickListener(new PartitionClickListener(NewUserWalkThroughFragment.this, 1));
            }

            // inflate bleDisarm page to setup setUpBleDisarm from banner
            String BleDisarmIndex = featureCards.get(position).actionKey;
            // The setup_bluetooth_disarm label shows a button that opens the Bluetooth disarm
            // setup screen.
            if (BleDisarmIndex == null || BleDisarmIndex.isEmpty()) {
                setViewVisibility(setUpBleDisarm, View.GONE);
            } else if (BleDisarmIndex.equals(getString(R.string.setup_bluetooth_disarm))) {
                setViewVisibility(setUpBleDisarm, View.VISIBLE);
                setViewVisibility(welcomeSwitch,  View.GONE);
                setViewVisibility(pushNotifLayout,  View.GONE);
                setUpBleDisarm.setOnClickListener(v -> startActivity(new Intent(getContext(), BluetoothDisarmSetupActivity.class)));
            }

            // inflate assign now page to show assign now layout on banner
            String amzAssignNowIndex = featureCards.get(position).actionKey;
            // The assign_now label shows the camera assign button with a partition listener in
            // mode 0.
            if (amzAssignNowIndex == null || amzAssignNowIndex.isEmpty()) {
                setViewVisibility(amzAssignNow, View.GONE);
            } else if (amzAssignNowIndex.equals(getString(R.string.assign_now))) {
                setViewVisibility(amzAssignNow, View.VISIBLE);
                setViewVisibility(welcomeSwitch,  View.GONE);
                setViewVisibility(pushNotifLayout,  View.GONE);
                amzAssignNow.setOnClickListener(new PartitionClickListener(NewUserWalkThroughFragment.this, 0));
            }

            // inflate mfa page to show mfa setup now & later option page.
            String mfaIndex = featureCards.get(position).actionKey;
            if (mfaIndex == null || mfaIndex.isEmpty()) {
                setVisibilityAll(View.GONE, linkNow, linkLater);
            } else if (position == mfaCardIndex && mfaIndex.equals(getString(R.string.mfa))) {
                linkNow.setText(R.string.setup);
                linkLater.setText(R.string.later);
                setVisibilityAll(View.VISIBLE, linkNow, linkLater);
                setViewVisibility(welcomeSwitch,  View.GONE);
                setViewVisibility(pushNotifLayout,  View.GONE);
                linkNow.setOnClickListener(new AlexaMfaClickListener(NewUserWalkThroughFragment.this, 1));
                linkLater.setOnClickListener(new PageNextClickListener(NewUserWalkThroughFragment.this, position, 1));
            }
            return view;
        }

        @Override
        public int getCount() {
            // Page count comes from pageCount, so cards and count must stay in step.
            return pageCount;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so switches re-read
            // pushStatus, diagnosticsStatus, marketingStatus and useBiometric.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view as its key, so destroying removes that same
            // view.
            container.removeView((View) object);
        }
    }

    /**
     * Immutable page data. The indicator view is also the card's identity during sorting, and
     * trackingId stores the status bar color resource passed to applyStatusBarColor.
     */
    public final class FeatureCard {
        public final ImageView indicator;
        public final String title;
        public final String body;
        public final int trackingId;
        public final String actionKey;
        public final int imageRes;
        public final int backgroundColor;
        public final int imageRule;

        public FeatureCard(ImageView indicator, int statusBarColor, String title, String body,
                    String actionKey, int drawableResource, int backgroundColor, int imageRule) {
            this.indicator = indicator;
            this.trackingId = statusBarColor;
            this.title = title;
            this.body = body;
            this.actionKey = actionKey;
            this.imageRes = drawableResource;
            this.backgroundColor = backgroundColor;
            this.imageRule = imageRule;
        }
    }

    public final void sendPushNotificationChoice(boolean optIn) {
        // Option 2 records on and 3 records off; the same values are compared with pushStatus
        // elsewhere.
        int option = optIn ? 2 : 3;
        ConfigRequest request = new ConfigRequest(option);
        RequestManager.INSTANCE.makeRequest(request, ApiRequestHandler.getInstance(), this);
    }

    /**
     * Set when the camera partition card is added and cleared when completion sends its flag
     * request.
     */
    public boolean cameraPartitionPending = false;

    public final class FeaturePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(
                int position, float positionOffset,
                int positionOffsetPixels
        ) {
        }

        @Override
        public void onPageSelected(int position) {
            // The last page swaps Next for Done; any other page shows Next again.
            if (position == pageCount - 1) {
                nextButton.setVisibility(View.GONE);
                doneText.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                doneText.setVisibility(View.GONE);
            }

            // Track the bluetooth disarm banner the first time it is shown
            if (bluetoothDisarmIndex == position && !bluetoothDisarmTracked) {
                // The flag keeps the Bluetooth screen event to one per fragment, even if the page
                // is selected again.
                bluetoothDisarmTracked = true;
                AnalyticsHelper.trackScreen(context, "FTUI - Bluetooth disarm set up");
            }

            // Every dot is reset before the selected one is set; some are reset only when their
            // feature is enabled.
            securityIndicator.setImageResource(R.drawable.unselectedcircle);
            voiceIndicator.setImageResource(R.drawable.unselectedcircle);
            pushIndicator.setImageResource(R.drawable.unselectedcircle);
            bluetoothIndicator.setImageResource(R.drawable.unselectedcircle);
            marketingIndicator.setImageResource(R.drawable.unselectedcircle);
            mfaIndicator.setImageResource(R.drawable.unselectedcircle);
            if (AppHelper.hasFeatureOnAnyLocation("rapid_alarm_view")) {
                rapidAlarmIndicator.setImageResource(R.drawable.unselectedcircle);
            }
            if (AppHelper.isFeatureEnabled("alexa_new")) {
                alexaIndicator.setImageResource(R.drawable.unselectedcircle);
            }
            if (AppHelper.isFeatureEnabled("google_home")) {
                googleHomeIndicator.setImageResource(R.drawable.unselectedcircle);
            }
            if (AppHelper.hasFeatureOnAnyLocation("GeofenceStatus")) {
                geofenceIndicator.setImageResource(R.drawable.unselectedcircle);
            }
            if (AppHelper.isFeatureEnabled("data_consent")) {
                dataConsentIndicator.setImageResource(R.drawable.unselectedcircle);
            }
            edimaxIndicator.setImageResource(R.drawable.unselectedcircle);
            if (AppHelper.isFeatureEnabled("biometric_feature")) {
                biometricIndicator.setImageResource(R.drawable.unselectedcircle);
            }
            marketingIndicator.setImageResource(R.drawable.unselectedcircle);
            selfMonitoringIndicator.setImageResource(R.drawable.unselectedcircle);
            emergencyContactsIndicator.setImageResource(R.drawable.unselectedcircle);
            testModeIndicator.setImageResource(R.drawable.unselectedcircle);
            dispatchEventsIndicator.setImageResource(R.drawable.unselectedcircle);
            vavIndicator.setImageResource(R.drawable.unselectedcircle);
            ArrayList<FeatureCard> cardsList = featureCards;
            if (cardsList != null) {
                // The selected card's dot is marked; a tag marks dots already counted, so each
                // page other than the first adds to pagesVisited once. Example: visiting pages 0,
                // 1, 2 and 1 again gives 3.
                FeatureCard card = cardsList.get(position);
                if (card != null) {
                    ImageView indicator = card.indicator;
                    indicator.setImageResource(R.drawable.selectedcircle);
                    if (position != DEFAULT_PAGE_INDEX && indicator.getTag() == null) {
                        indicator.setTag(true);
                        pagesVisited++;
                    }
                }
            }
            int statusBarColor = featureCards.get(position).trackingId;
            // The status bar takes the selected card's color; context must be attached and be a
            // BaseActivity.
            Objects.requireNonNull(context);
            ((BaseActivity) context).applyStatusBarColor(statusBarColor);
        }
    }
}
