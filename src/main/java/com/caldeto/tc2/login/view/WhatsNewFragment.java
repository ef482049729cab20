/*
 * Runs a swipeable walkthrough of newly available features after login, then sends the user to the
 * dashboard. onCreateView goes through FeatureFlags.featureNames and, for each pending feature
 * whose own condition holds, appends a PageItem and bumps itemCount. PageAdapter builds each page
 * from those items, and PageChangeListener moves the indicator dots, the status bar colour and the
 * next/done controls. A consent page's switch writes pendingOptIn, which finishOnboarding sends to
 * the server before leaving. consentUpdatePending holds navigation back until a keyed response or
 * the failure dialog's confirm clears it.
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
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import logging.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.automation.common.view.AutomationDeviceBaseView;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;

import analytics.AnalyticsHelper;
import apierror.ApiFailedException;
import biometric.BiometricHelper;
import app.cache.CommonCache;
import app.feature.FeatureFlags;
import app.helper.AppHelper;
import app.request7.UpdateDataConsentFlagsRequest;
import app.request7.UpdateSelfMonitoringRequest;
import app.subscription.RequestManager;
import network.ApiRequestHandler;

import java.util.ArrayList;

public class WhatsNewFragment extends BaseFragment
        implements View.OnClickListener {
    /**
     * Used both as the log tag and as the tag for shown dialog fragments.
     */
    public static final String TAG = WhatsNewFragment.class.getSimpleName();
    /**
     * Set in onAttach and used for inflation, feature checks and intents. PageChangeListener casts
     * it to BaseActivity, so the host must be one.
     */
    public Context context;
    public ViewPager viewPager;
    /**
     * Incremented exactly when a page is appended, so it always equals items.size() after
     * onCreateView; the adapter reports it as the page count.
     */
    public int itemCount;
    /**
     * Starts at 1 for the first page and grows once per later page first visited; it is only
     * logged when leaving.
     */
    public int pageCount = 1;
    public ImageButton nextButton;
    public SwitchCompat welcomeSwitch;
    public TCTextView doneText;
    /**
     * Page order follows the order of FeatureFlags.featureNames, filtered by each feature's
     * condition.
     */
    public ArrayList<WhatsNewFragment.PageItem> items;
    public LinearLayout indicatorLayout;
    /**
     * One dot per possible feature page; onViewCreated makes visible only the dots of pages that
     * were added.
     */
    public ImageView alexaIndicator, googleHomeIndicator, diagnosticsIndicator, geofenceIndicator, biometricIndicator, rapidAlarmIndicator,monitoringIndicator;
    /**
     * -1 means no choice; a consent page sets 0 when built and the switch flips it between 0 and
     * 1. The value is sent for both consent flags, and -1 is what hasPendingConsent treats as
     * unset.
     */
    public int pendingOptIn = -1;
    /**
     * True while the consent update request is outstanding; navigateToDashboard does nothing while
     * it is set.
     */
    public boolean consentUpdatePending;
    public boolean biometricSet = false;
    /**
     * Updated from the result handled in onActivityResult.
     */
    public CompoundButton biometricToggle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_user, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.user_viewpager);
        nextButton = (ImageButton) rootView.findViewById(R.id.next);
        doneText = (TCTextView) rootView.findViewById(R.id.done_text);
        googleHomeIndicator = (ImageView) rootView.findViewById(R.id.indicator10);
        diagnosticsIndicator = (ImageView) rootView.findViewById(R.id.indicator6);
        alexaIndicator = (ImageView) rootView.findViewById(R.id.indicator5);
        geofenceIndicator = (ImageView) rootView.findViewById(R.id.indicator7);
        biometricIndicator = (ImageView) rootView.findViewById(R.id.indicator9);
        rapidAlarmIndicator = (ImageView) rootView.findViewById(R.id.indicator13);
        monitoringIndicator= (ImageView) rootView.findViewById(R.id.indicator14);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicator_layout);

        // Reset along with items because the view, and this list, can be rebuilt when the
        // fragment's view is recreated.
        itemCount = 0;
        // Button labels; each page takes a fixed index. instantiateItem later compares a page's
        // label with specific strings to decide which controls it shows.
        String[] s = getResources().getStringArray(R.array.new_user_screen_button);
        items = new ArrayList();

        for (String featureName : FeatureFlags.featureNames) {
            // Only features still flagged as pending are considered; each case below then adds its
            // own extra condition.
            if (true == FeatureFlags.isFeaturePending(context, featureName)) {
                boolean shouldAddPage = false;
                switch (featureName) {
                    case "alexa_new":
                        shouldAddPage = true;
                        items.add(new WhatsNewFragment.PageItem(alexaIndicator, R.color.ic_alexa_status_bar_color, getString(R.string.amazon_alexa).toUpperCase(), String.format(getString(R.string.msg_tc_works_with_amazon), getString(R.string.app_name)), s[4], R.drawable.ic_alexa_android, R.color.alexa_bg_color, RelativeLayout.ALIGN_PARENT_BOTTOM));
                        break;
                    case "google_home":
                        shouldAddPage = true;
                        items.add(new WhatsNewFragment.PageItem(googleHomeIndicator, R.color.ic_google_home_bar_color, getString(R.string.hey_google).toUpperCase(), getString(R.string.msg_google_home_now_works_with_hey, getString(R.string.app_name)), s[9], R.drawable.ic_google_home, R.color.ic_google_home_bg_color, RelativeLayout.ALIGN_PARENT_BOTTOM));
                        break;
                    case "GeofenceStatus":
                        // The geofencing page needs both no geofenced location yet and the
                        // Security feature enabled.
                        if (!AppHelper.isAnyLocationGeofenced()) {
                            if (true == AppHelper.isFeatureEnabled("Security")) {
                                shouldAddPage = true;
                                items.add(new WhatsNewFragment.PageItem(geofenceIndicator, R.color.mossy_green, getString(R.string.geofencing), getString(R.string.msg_Geofence_receive_location_based), s[5], R.drawable.new_user_geofence, R.color.new_user_geofence_background_color, RelativeLayout.CENTER_VERTICAL));
                            }
                        }
                        break;
                    case "data_consent":
                        // The consent page appears only while one of the cached consent statuses
                        // is still unset.
                        if (hasPendingConsent()) {
                            shouldAddPage = true;
                            items.add(new WhatsNewFragment.PageItem(diagnosticsIndicator, R.color.ic_localytics_status_bar_color, getString(R.string.msg_improve_our_app).toUpperCase(), getString(R.string.msg_allow_us_to), s[6], R.drawable.ic_diagnostics_walkthrough, R.color.ic_localytics_bg_color, RelativeLayout.ALIGN_PARENT_BOTTOM));
                            break;
                        }
                        break;
                    case "biometric_feature":
                        if (BiometricHelper.canAuthenticate2(context)) {
                            // 255: weak biometric authenticators; 1 and 12: hardware unavailable or absent
                            int authStatus = BiometricManager.from(context).canAuthenticate(255);
                            if (true == (authStatus != 1 && authStatus != 12)) {
                                shouldAddPage = true;
                                items.add(new WhatsNewFragment.PageItem(biometricIndicator, R.color.ic_biometric_status_bar_color, getString(R.string.biometric_setup_camel_case).toUpperCase(), getString(R.string.msg_use_your_fingerprint_or), s[8], R.drawable.biometrics, R.color.ic_biometric_status_bar_color, RelativeLayout.ALIGN_PARENT_BOTTOM));
                            }
                        }
                        break;
                    case "rapid_alarm_view":
                        if (true == AppHelper.isFeatureEnabled("rapid_alarm_view")) {
                            shouldAddPage = true;
                            items.add(new WhatsNewFragment.PageItem(rapidAlarmIndicator, R.color.new_user_acv_status_bar_color, getString(R.string.msg_cancel_and_verify_alarm).toUpperCase(), getString(R.string.msg_confirm_an_alarm), s[12], R.drawable.ic_verify_cancel_alaram, R.color.new_user_acv_background_color, RelativeLayout.ALIGN_PARENT_BOTTOM));
                        }
                        break;
                    // This page has no condition beyond being pending; its body is formatted with
                    // the current location's name.
                    case "Monitoring":
                                shouldAddPage = true;
                                items.add(new WhatsNewFragment.PageItem(monitoringIndicator, R.color.self_monitoring_ftue_color, getString(R.string.msg_self_monitored_location).toUpperCase(), String.format(getString(R.string.msg_please_note_the_security), AppHelper.getCurrentLocation().getLocationName()), s[12], R.drawable.self_monitored_ftue, R.color.self_monitoring_ftue_color, RelativeLayout.ALIGN_PARENT_BOTTOM));
                                break;
                }
                // Keeps itemCount in step with items, since every branch that appends also sets
                // shouldAddPage.
                if (shouldAddPage) {
                    itemCount++;
                }
            }
        }

        // The page change listener is attached after the pager is already on page 0, so the first
        // page's status bar colour is applied here instead.
        if (null != items && !items.isEmpty()) {
            ((BaseActivity)requireActivity()).applyStatusBarColor(items.get(0).statusBarColor);
        }
        return rootView;
    }

    @Override
    public void onRefreshPause() {
        super.onRefreshPause();
        AppLog.debug(TAG, "onStopOnExit");
        // Reports how long the walkthrough was viewed, formatted from getPageViewTime().
        AnalyticsHelper.trackEventWithCategory(context, "FTUE New Features", "Duration", DeviceUtils.getDuration(getPageViewTime()));
    }

    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches this fragment from callbacks for request key 1012 while it is not in the
        // foreground.
        if (RequestManager.hasSubscribed(1012)) {
            RequestManager.cancelForCallback(this, 1012);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches to a still-running 1012 request on return and shows the progress message when
        // subscribe returns true.
        if (RequestManager.hasSubscribed(1012) && RequestManager.subscribe(1012, this, false)) {
            showProgress(getString(R.string.msg_turning_on_notifications));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter reads items and itemCount built in onCreateView, which runs before this
        // method.
        WhatsNewFragment.PageAdapter adapter = new WhatsNewFragment.PageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, true);
        // With a single page there is nothing to swipe to, so the dots are hidden and Done is
        // shown at once.
        if (itemCount == 1) {
            indicatorLayout.setVisibility(View.GONE);
            doneText.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            // Only the dots of added pages are shown. For example, with alexa and geofence pages,
            // those two dots appear and the rest keep the layout's visibility.
            for(int ii=0;ii<itemCount;ii++)items.get(ii).indicator.setVisibility(View.VISIBLE);
            // Marked by hand because onPageSelected is not called for the initial page.
            items.get(0).indicator.setImageResource(R.drawable.selectedcircle);
        }
        viewPager.addOnPageChangeListener(new WhatsNewFragment.PageChangeListener());
        // Keeps the next button drawn above the pager's pages.
        nextButton.bringToFront();
        nextButton.setOnClickListener(this);
        doneText.setOnClickListener(this);
    }

    @Override
    public void onSubscribed(int apiKey) {
        // Shows progress while the consent update call, key 1037, runs.
        if (apiKey == 1037) {
            showProgress(getString(R.string.msg_updating_data_consent));
        }
    }

    public final void navigateToDashboard() {
        // onResponse, onError and onRequestFailed call this for any key, so this guard keeps the
        // screen open until the consent call has settled. The activity is finished before the
        // dashboard is started.
        if(consentUpdatePending)return;
        requireActivity().finish();
        Intent intent = new Intent(context, DashboardActivity.class);
        startActivity(intent);
        AppLog.debug(TAG, "Page count>>>" + pageCount);
    }

    @Override
    public boolean onError(int apiKey, Exception reason) {
        super.onError(apiKey, reason);
        // A consent failure shows the dialog. The navigation below is then held back by
        // consentUpdatePending until the dialog is confirmed.
        if(apiKey == 1037){
            showUnableToSetDialog();
        }
        if (getIsVisible()) {
            navigateToDashboard();
        }
        return true;
    }

    @Override
    public void onRequestFailed(int apiKey, ApiFailedException errorResponse) {
        // Same handling as onError for a failed consent call.
        if (apiKey == 1037) {
            showUnableToSetDialog();
        }
        if (getIsVisible()) {
            navigateToDashboard();
        }
    }

    /**
     * Display an alert message dialog - Indicates the API call failed
     */
    public final void showUnableToSetDialog() {
        // Confirming resets pendingOptIn and consentUpdatePending, so the navigateToDashboard call
        // there is no longer held back. Cancel does nothing, and the Parcelable methods the
        // listener type requires are left empty.
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        dialogFragment.setDialogContent(null, getString(R.string.msg_unable_to_set_data), null, getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                pendingOptIn = -1;
                consentUpdatePending = false;
                navigateToDashboard();
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        });
        dialogFragment.show(requireActivity().getSupportFragmentManager(), TAG);
    }
    @Override
    public void onResponse(BaseResponseModel baseModel) {
        // On consent success, pendingOptIn is copied into both cached statuses so
        // hasPendingConsent becomes false. For example, switch on gives 1 for both flags.
        if (baseModel.getApiKey() == 1037) {
            consentUpdatePending = false;
            if (null != CommonCache.getInstance().userInfo) {
                CommonCache.getInstance().userInfo.setLocalyticsEnabledStatus(pendingOptIn);
                CommonCache.getInstance().userInfo.setAppStoreCrashLogsEnabledStatus(pendingOptIn);
            }
        }
        // Any response, including the self-monitoring one, leads here; the consentUpdatePending
        // guard decides whether leaving actually happens.
        if (getIsVisible()) {
            navigateToDashboard();
        }
    }

    public final void finishOnboarding() {
        // This loop visits every listed feature name whether pending or not, so each case runs
        // whenever its name is in the list.
        for (String featureName : FeatureFlags.featureNames) {
            boolean updateDb = false;
            switch (featureName) {
                // Falls through: alexa_new, google_home and GeofenceStatus are all marked seen
                // unconditionally. data_consent has no case, so its flag is left as it is.
                case "alexa_new":

                case "google_home":

                case "GeofenceStatus":
                    updateDb = true;
                    break;
                case "rapid_alarm_view":
                    // Marked seen only when enabled, matching the page condition, so the page can
                    // still appear later once the feature is enabled.
                    updateDb = AppHelper.isFeatureEnabled("rapid_alarm_view");
                    break;
                case "biometric_feature":
                    // Repeats onCreateView's biometric check so a feature whose page could not be
                    // shown stays pending.
                    if (BiometricHelper.canAuthenticate2(context)) {
                        int authStatus = BiometricManager.from(context).canAuthenticate(255);
                        updateDb = (authStatus != 1 && authStatus != 12);
                    }
                    break;
                case "Monitoring":
                    AppLog.debug(TAG,"updateSelfMonitoringFlag to AGREED");
                    // Sends the self-monitoring agreement for the cached user and marks the
                    // feature seen. Its response reaches onResponse, where the guard decides
                    // whether to navigate.
                    UpdateSelfMonitoringRequest agreementRequest = new UpdateSelfMonitoringRequest(CommonCache.getInstance().userInfo.getUserID());
                    RequestManager.makeRequest(agreementRequest, ApiRequestHandler.getInstance(), this);
                    updateDb = true;
                    break;
            }
            if (updateDb) {
                FeatureFlags.markFeatureSeen(context, featureName);
            }
        }

        // With no consent pending, the user leaves now. Otherwise the flag is set before sending,
        // so other responses cannot navigate first. pendingOptIn goes into both consent flags
        // together with the cached marketing default; for example, an untouched switch sends 0, 0.
        if (false == hasPendingConsent()) {
            navigateToDashboard();
        } else {
            consentUpdatePending = true;
            UpdateDataConsentFlagsRequest consentRequest = new UpdateDataConsentFlagsRequest(pendingOptIn, pendingOptIn, CommonCache.getInstance().userInfo.getIsMarketingDefaultValue(), CommonCache.getInstance().userInfo.getUserID());
            RequestManager.makeRequest(consentRequest, ApiRequestHandler.getInstance(), this);
        }
    }
    public final int pageAfter(int offset) {
        // From page 2 with offset 1 this gives 3; ViewPager clamps a target beyond the last page
        // to the last page.
        return viewPager.getCurrentItem() + offset;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Done ends the walkthrough; next advances one page with smooth scrolling.
        if (R.id.done_text == viewId) {
            finishOnboarding();
            return;
        }

        if (R.id.next == viewId) {
            viewPager.setCurrentItem(pageAfter(1), true);
            return;
        }
    }

    public final boolean hasPendingConsent() {
        UserInfo userInfo = CommonCache.getInstance().userInfo;
        // True only if the data_consent feature is enabled, user info is cached, and either status
        // is still -1. For example, analytics 1 and crash logs -1 gives true.
        return true == AppHelper.isFeatureEnabled("data_consent") &&
                null != userInfo && (
                -1 == userInfo.getLocalyticsEnabledStatus() ||
                        -1 == userInfo.getAppStoreCrashLogsEnabledStatus());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 200, RESULT_OK means set and any other result means not set. The outcome is
        // stored in the UseBiometric preference and mirrored on the toggle.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK)
                biometricSet = true;
            else
                biometricSet = false;
            AppLog.info(TAG, "isBiometricSet " + biometricSet);
            PreferenceHelper.putBooleanPref(requireActivity(), "UseBiometric", biometricSet);
            biometricToggle.setChecked(biometricSet);
        }
    }

    /**
     * Builds each page view fresh from items[position] and reports itemCount as the number of
     * pages.
     */
    public class PageAdapter extends PagerAdapter {
        public PageAdapter() {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view that instantiateItem returned.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AppLog.debug(TAG, "instantiateItem position: " + position);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the view is added to the pager container further down.
            View view = inflater.inflate(R.layout.fragment_new_user_viewpager,
                    null);
            ImageView objImage = (ImageView) view
                    .findViewById(R.id.image_new_user);
            TCTextView bodyText = (TCTextView) view.findViewById(R.id.body_text);
            TextView privacyText = (TCTextView) view.findViewById(R.id.tv_privacy_policy);
            TCTextView titleText = (TCTextView) view
                    .findViewById(R.id.title_whats_new);
            View pushNotifLayout = view.findViewById(R.id.push_notif_layout);
            // This field is overwritten by each page built, so it refers to the most recently
            // instantiated page's switch, which need not be the visible one.
            welcomeSwitch = (SwitchCompat) view
                    .findViewById(R.id.welcome_screen_button);
            Button geoFenceOkButton = (Button) view
                    .findViewById(R.id.setup_geofence);
            Button googleHomeLinkNowOkButton = (Button) view
                    .findViewById(R.id.google_home_link_now_button);
            Button googleHomeLinkLaterOkButton = (Button) view
                    .findViewById(R.id.google_home_link_later_button);
            View new_user_container = view.findViewById(R.id.layout_new_user);
            TCTextView pushNotifTxt = view.findViewById(R.id.push_notif_on_txt);
            if (items != null) {
                PageItem pageItem = items.get(position);
                objImage.setBackgroundResource(pageItem.imageRes);
                ((RelativeLayout.LayoutParams) objImage.getLayoutParams()).addRule(pageItem.ruleAnchor);
                bodyText.setValidText(pageItem.body);
                titleText.setValidText(pageItem.title);
                new_user_container.setBackgroundColor(ContextCompat.getColor(context, pageItem.backgroundColor));
                // Index 0 puts the new page first among the container's children.
                container.addView(view, 0);//insert at top

                // The page's label picks its controls: setup_geofence shows the geofence button,
                // link_now or google_home show the link now/later pair, and i_agree or
                // turn_on_camel show the switch row. Labels come from the string array, so entries
                // must equal these strings exactly.
                String buttonName = items.get(position).buttonText;
                if (buttonName != null && !buttonName.isEmpty()) {
                    if (buttonName
                            .equals(getString(R.string.setup_geofence))) {
                        if (geoFenceOkButton != null) {
                            geoFenceOkButton.setVisibility(View.VISIBLE);
                        }
                        if (welcomeSwitch != null) {
                            welcomeSwitch.setVisibility(View.GONE);
                        }
                        if (pushNotifLayout != null) {
                            pushNotifLayout.setVisibility(View.GONE);
                        }

                        geoFenceOkButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GeofenceAlertFragment.INSTANCE.show(requireActivity().getSupportFragmentManager());
                            }
                        });
                    }
                } else {
                    // Hidden here only when the label is null or empty; for other labels the
                    // layout's own visibility applies.
                    if (geoFenceOkButton != null) {
                        geoFenceOkButton.setVisibility(View.GONE);
                    }
                }
                String googleHomeLinkNowButtonStr = items.get(position).buttonText;
                if (googleHomeLinkNowButtonStr != null && !googleHomeLinkNowButtonStr.isEmpty()) {
                    if (googleHomeLinkNowButtonStr.equals(getString(R.string.link_now))) {
                        if (googleHomeLinkNowOkButton != null) {
                            googleHomeLinkNowOkButton.setVisibility(View.VISIBLE);
                        }
                        if (googleHomeLinkLaterOkButton != null) {
                            googleHomeLinkLaterOkButton.setVisibility(View.VISIBLE);
                        }
                        if (welcomeSwitch != null) {
                            welcomeSwitch.setVisibility(View.GONE);
                        }
                        if (pushNotifLayout != null) {
                            pushNotifLayout.setVisibility(View.GONE);
                        }

                        googleHomeLinkNowOkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, GoogleHomeIntegrationActivity.class));
                            }
                        });
                        googleHomeLinkLaterOkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Later jumps to the first later page labelled google_home,
                                // staying put if none. For example, from position 1 of 4,
                                // positions 2 and 3 are checked.
                                for(int ii=position+1;ii<itemCount;ii++)
                                    if (items.get(ii).buttonText.equals(getString(R.string.google_home))) {
                                        viewPager.setCurrentItem(ii, true);
                                        break;
                                    }
                            }
                        });
                    }
                } else {
                    if (googleHomeLinkNowOkButton != null) {
                        googleHomeLinkNowOkButton.setVisibility(View.GONE);
                    }
                    if (googleHomeLinkLaterOkButton != null) {
                        googleHomeLinkLaterOkButton.setVisibility(View.GONE);
                    }
                }

                String googleHomeButtonStr = items.get(position).buttonText;
                if (googleHomeButtonStr != null
                        && !googleHomeButtonStr.isEmpty()) {
                    // A google_home label shows the same link pair, but here Later jumps ahead to
                    // the first later page labelled alexa.
                    if (googleHomeButtonStr.equals(getString(R.string.google_home))) {
                        if (googleHomeLinkNowOkButton != null) {
                            googleHomeLinkNowOkButton.setVisibility(View.VISIBLE);
                        }
                        if (googleHomeLinkLaterOkButton != null) {
                            googleHomeLinkLaterOkButton.setVisibility(View.VISIBLE);
                        }
                        if (welcomeSwitch != null) {
                            welcomeSwitch.setVisibility(View.GONE);
                        }
                        if (pushNotifLayout != null) {
                            pushNotifLayout.setVisibility(View.GONE);
                        }

                        googleHomeLinkNowOkButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, GoogleHomeIntegrationActivity.class));
                            }
                        });
                        googleHomeLinkLaterOkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                for(int ii=position+1;ii<itemCount;ii++)
                                    if (items.get(ii).buttonText.equals(getString(R.string.alexa))) {
                                        viewPager.setCurrentItem(ii, true);
                                        break;
                                    }
                            }
                        });
                    }
                } else {
                    if (googleHomeLinkNowOkButton != null) {
                        googleHomeLinkNowOkButton.setVisibility(View.GONE);
                    }
                    if (googleHomeLinkLaterOkButton != null) {
                        googleHomeLinkLaterOkButton.setVisibility(View.GONE);
                    }
                }
                
                // Privacy text is hidden by default and shown only on the consent page.
                privacyText.setVisibility(View.GONE);
                String pushNotifStr = items.get(position).buttonText;
                if (pushNotifStr != null && !pushNotifStr.isEmpty()) {
                    if (pushNotifStr.equals(getString(R.string.i_agree))) {
                        AutomationDeviceBaseView.setViewsVisibility(View.VISIBLE, pushNotifLayout, welcomeSwitch, privacyText);
                        // The consent switch starts off and pendingOptIn starts at 0. Leaving
                        // without touching it therefore sends an opt-out for both flags.
                        welcomeSwitch.setChecked(false);
                        pendingOptIn = 0; //data_consent uncheck by default
                        welcomeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // On gives 1 and off gives 0; these are the values sent by
                                // finishOnboarding.
                                pendingOptIn = isChecked ? 1 : 0;
                            }
                        });
                        pushNotifTxt.setValidText(getString(R.string.i_agree));
                    } else if (pushNotifStr.equals(getString(R.string.turn_on_camel))) {
                        AutomationDeviceBaseView.setViewsVisibility(View.VISIBLE, pushNotifLayout, welcomeSwitch);
                         pushNotifTxt.setValidText(getString(R.string.turn_on_camel));

                        // Only switching on opens the dialog, whose confirm button leads to the
                        // app settings screen; switching off does nothing here.
                        welcomeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                                    dialogFragment.setDialogContent(null, getString(R.string.msg_open_settings_and_enable_notifications),
                                            null,
                                            getString(R.string.go_to_camel),
                                            new WhatsNewOkCancelListener(WhatsNewFragment.this));
                                    dialogFragment.show(requireActivity().getSupportFragmentManager(), TAG);
                                }
                            }


                        });
                    }
                } else {
                    if (pushNotifLayout != null) {
                        pushNotifLayout.setVisibility(View.GONE);
                    }
                }
            }

            return view;

        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Pages are removed when the pager drops them and rebuilt by instantiateItem if needed
            // again.
            container.removeView((View) object);
        }
    }
    /**
     * Keeps the dots, the status bar colour and the next/Done controls in step with the pager.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
      @Override
      public void onPageSelected(int position) {
          // All seven dots are reset first so that only the selected page's dot stays marked.
          alexaIndicator.setImageResource(R.drawable.unselectedcircle);
          googleHomeIndicator.setImageResource(R.drawable.unselectedcircle);
          geofenceIndicator.setImageResource(R.drawable.unselectedcircle);
          diagnosticsIndicator.setImageResource(R.drawable.unselectedcircle);
          biometricIndicator.setImageResource(R.drawable.unselectedcircle);
          rapidAlarmIndicator.setImageResource(R.drawable.unselectedcircle);
          monitoringIndicator.setImageResource(R.drawable.unselectedcircle);
          if(items!=null){
              PageItem item = items.get(position);
              if (item != null) {
                  item.indicator.setImageResource(R.drawable.selectedcircle);
                  // The dot's tag marks a page as visited, so revisits don't count. Page 0 is
                  // skipped since pageCount starts at 1; visiting 1, 2 and then 1 again gives 3.
                  if (position != 0) {
                      if (item.indicator.getTag() == null) {
                          item.indicator.setTag(Boolean.TRUE);
                          pageCount++;
                      }
                  }
              }
          }
          // Applies the page's status bar colour through the host, which must be a BaseActivity.
          int color = items.get(position).statusBarColor;
          ((BaseActivity) context).applyStatusBarColor(color);
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          // position is the leftmost page being shown. With 3 pages, position 2 hides next and
          // shows Done; any earlier position shows next.
          if (position == itemCount - 1) {
              nextButton.setVisibility(View.GONE);
              doneText.setVisibility(View.VISIBLE);
          } else {
              nextButton.setVisibility(View.VISIBLE);
              doneText.setVisibility(View.GONE);
          }
      }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    /**
     * Immutable description of one walkthrough page: its dot, colours, texts, image and the anchor
     * rule for the image.
     */
    public class PageItem {

        public final int backgroundColor;
        public final String body;
        public final ImageView indicator;
        public final String title;
        public final String buttonText;
        public final int imageRes;
        public final int ruleAnchor;
        public final int statusBarColor;

        /**
         * shortBody is stored as body and backgroundImage as imageRes; ruleAnchor is a
         * RelativeLayout rule constant.
         */
        public PageItem(ImageView indicator, int statusBarColor, String title, String shortBody, String buttonText,
                        int backgroundImage, int backgroundColor, int ruleAnchor) {
            this.indicator = indicator;
            this.statusBarColor = statusBarColor;
            this.title = title;
            this.body = shortBody;
            this.buttonText = buttonText;
            this.imageRes = backgroundImage;
            this.backgroundColor = backgroundColor;
            this.ruleAnchor = ruleAnchor;
        }
    }

}
