package settings.payload

/**
 * A settings view model's answer that an entered value was refused: the title and message string
 * resources of the dialog that tells the user why.
 */
class ValidationResult(val titleRes: Int, val messageRes: Int)
