package settings.payload

/**
 * A settings view model's answer that only carries a flag (whether unsaved changes exist).
 */
class BooleanResult(val value: Boolean)
