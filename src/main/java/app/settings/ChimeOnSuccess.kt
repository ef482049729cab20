/*
 * Empty success callback that ChimeSettings.save passes to subscribeToResponse; it does nothing.
 */
package app.settings

internal val CHIME_ON_SUCCESS = { }
