package com.caldeto.tc2.settings.view;

/**
 * The notification settings screen as the settings list opens it; its toggles are handled by
 * NotificationFragment.
 */
public class NotificationSettingsFragment extends NotificationFragment {
}
