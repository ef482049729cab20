/*
 * Empty failure callback that RemoteConfigSettings.save passes to subscribeToResponse; it does
 * nothing.
 */
package app.settings

internal val REMOTE_CONFIG_ON_FAILURE = { }
