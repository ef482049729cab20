package settings.payload

/**
 * A choice that the screen must confirm before it is applied (1029: a new rotation, with the
 * chosen value as data).
 */
class SettingsEvent(code: Int, data: Int) : CommandResult(code, data)
