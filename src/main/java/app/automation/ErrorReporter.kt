package app.automation

/**
 * Marks, on the main thread, that the automation device list could not be loaded; the error
 * itself reaches the observers as the list's Result.Error.
 */
object ErrorReporter
