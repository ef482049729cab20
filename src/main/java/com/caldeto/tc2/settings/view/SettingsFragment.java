/*
 * Shows the settings menu as a list of icon rows and forwards taps on enabled rows to the host
 * activity's StreamListener by list position. SettingsAdapter draws each row from items and
 * disables rows that carry a description, so a hint line also blocks taps. While the fragment is
 * resumed, a local broadcast for push-notification status changes rebuilds the geofence row and
 * refreshes the list, gated by the GeofenceStatus feature flag. The host must implement
 * StreamListener, and settingsAdapter is created in onCreateView, which the lifecycle runs before
 * onResume registers the receiver.
 */
package com.caldeto.tc2.settings.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldeto.tc2.core.utils.DurationUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;

import presenters.AboutPresenter;
import analytics.AnalyticsHelper;
import biometric.BiometricHelper;
import app.cache.CommonCache;
import app.helper.AppHelper;
import app.live.view.StreamListener;
import menu.MenuIds;
import panel.model.IconOption;
import mvp.Presenter;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Settings icons and text.
     */
    public ArrayList<IconOption> items = new ArrayList<>();

    /**
     * Adapter to insert settings options to list.
     */
    public SettingsAdapter settingsAdapter;

    /**
     * Callback reference.
     */
    public StreamListener callbacks;

    /**
     * Created in onCreate with this fragment as its view and returned by getPresenter.
     */
    public AboutPresenter presenter;

    /**
     * Registered in onResume and unregistered in onPause, so it only fires while the fragment is
     * resumed and settingsAdapter exists.
     */
    public final BroadcastReceiver geofenceReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // With the flag off the broadcast is ignored and the geofence row keeps its current
            // text and state.
            if (!AppHelper.isFeatureEnabled("GeofenceStatus")) {
                return;
            }
            refreshGeofenceItem();
            settingsAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time so onItemClick can call callbacks without a type check.
        if (context instanceof StreamListener) {
            callbacks = (StreamListener) context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AboutPresenter();
        presenter.view = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.caldeto.tc2.R.layout.fragment_settings, container, false);
        ListView listView = view.findViewById(com.caldeto.tc2.R.id.settings_list);
        settingsAdapter = new SettingsAdapter();
        listView.setAdapter(settingsAdapter);
        listView.setOnItemClickListener(this);

        UIUtils.hideKeyboard((getActivity()), view);

        return view;
    }

    @Override
    public final void onDetach() {
        // Marks the lifecycle callback as handled in place of the super call.
        super.onDetach();
        // Dropped so the detached activity is no longer referenced from this fragment.
        callbacks = null;
    }

    @Override
    public final void onRefreshPause() {
        clearRequestCallbacks();
        // Reports how long the page was viewed, using the elapsed time from getPageViewTime()
        // passed through DurationUtils.
        AnalyticsHelper.trackEventWithCategory(getContext(), "Settings - View", "Duration",
                DurationUtils.getDuration(getPageViewTime()));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; requireNonNull throws if the fragment has no
        // context.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).unregisterReceiver(geofenceReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver is registered before the feature-flag check below, so it stays registered
        // even when the refresh is skipped.
        IntentFilter intentFilter = new IntentFilter("com.caldeto.tc2.settings.controller.ACTION_PUSH_NOTIFICATION_STATUS_CHANGED");
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).registerReceiver(geofenceReceiver, intentFilter);
        // Refreshes on every resume so a status change made while paused, when no broadcast could
        // arrive, is still shown.
        if (items != null) {
            if (!AppHelper.isFeatureEnabled("GeofenceStatus")) {
                return;
            }
            refreshGeofenceItem();
            settingsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    /**
     * Replaces the row at MenuIds.geofence. Removing and re-adding at the same index keeps the
     * row's position in the list.
     */
    public final void refreshGeofenceItem() {
        IconOption iconOption;
        // Status 2: push notifications are on, so no hint is shown.
        if (CommonCache.getInstance().userInfo != null && CommonCache.getInstance().userInfo.getPushNotificationStatus() == 2) {
            iconOption = new IconOption(getString(com.caldeto.tc2.R.string.geofence), com.caldeto.tc2.R.drawable.geofence);
        } else {
            // Any other status, or no cached user, adds the hint as a description, which the
            // adapter shows and uses to disable the row.
            iconOption = new IconOption(getString(com.caldeto.tc2.R.string.geofence), com.caldeto.tc2.R.drawable.geofence,
                    getString(com.caldeto.tc2.R.string.enable_push_notifications_for));
        }

        // items must already hold a row at this index, or remove throws before the new row is
        // added.
        items.remove(MenuIds.geofence);
        items.add(MenuIds.geofence, iconOption);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows disabled in getView are ignored; the position itself is used as the menu id, since
        // MenuIds values serve as list indexes here and in getView.
        if(view.isEnabled())
            callbacks.onProgress(position);

    }


    /**
     * Adapter class to insert settings items to list.
     */
    public final class SettingsAdapter extends BaseAdapter {

        /**
         * True only when CommonCache has loaded enrollments and biometrics are ready; used to
         * enable the MFA row.
         */
        public final boolean isGeofenceAvailable()
        {
            return CommonCache.getInstance().enrollmentsLoaded && BiometricHelper.isBiometricReady(getContext());
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0; clicks are routed by position instead.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView when given; a new row is inflated without a parent, hence the
            // InflateParams suppression.
            if (convertView == null) {
                LayoutInflater inflater =
                        (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = Objects.requireNonNull(inflater).inflate(com.caldeto.tc2.R.layout.settings_list_item, null);
            }
            IconOption option = items.get(position);
            ImageView menuIcon = convertView.findViewById(com.caldeto.tc2.R.id.settings_icon);
            menuIcon.setImageResource(option.iconRes);

            TCTextView titleText = convertView.findViewById(com.caldeto.tc2.R.id.settings_text);
            titleText.setValidText(option.title);
            setViewVisibility(convertView.findViewById(com.caldeto.tc2.R.id.divider_settings), View.VISIBLE);

            TCTextView descText = convertView.findViewById(com.caldeto.tc2.R.id.settings_sub_text);
            // An empty or null description hides the sub text and leaves the row clickable; a
            // non-empty one shows it and disables title and row, so onItemClick ignores taps on
            // it.
            if (TextUtils.isEmpty(option.description)) {
                setViewVisibility(descText, View.GONE);
                titleText.setEnabled(true);
                convertView.setEnabled(true);
            } else {
                descText.setValidText(option.description);
                setViewVisibility(descText, View.VISIBLE);
                titleText.setEnabled(false);
                convertView.setEnabled(false);
            }

            // For the MFA row with OTP support on, the enabled state follows isGeofenceAvailable()
            // instead of the description rule above; e.g. with enrollments not loaded the row is
            // disabled and its sub text drawn in gray_80, otherwise it is enabled with gray_60.
            if(position == MenuIds.mfa)
            {
                if(AppHelper.isFeatureEnabled("IsOTPSupported"))
                {
                    titleText.setEnabled(isGeofenceAvailable());
                    descText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(),
                            isGeofenceAvailable() ? com.caldeto.tc2.R.color.gray_60 : com.caldeto.tc2.R.color.gray_80));
                    descText.setEnabled(isGeofenceAvailable());
                    convertView.setEnabled(isGeofenceAvailable());
                }
            }

            return convertView;
        }
    }
}
