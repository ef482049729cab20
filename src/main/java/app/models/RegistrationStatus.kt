package app.models

/**
 * The outcome of registering a camera during enrollment, as the set-up screens branch on it.
 */
enum class RegistrationStatus {
    Success,
    Failure,
    TimeOut,
    DataSyncFailure,
    ReInstall,
    RegistrationCodeError,
    AlreadyRegisteredFailure,
    PartialRegistrationError,
    PartialRegistrationFilureError
}
