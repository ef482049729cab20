package onboarding

/**
 * Outcome of a doorbell migration: success, refused credentials, or any other failure.
 */
enum class MigrationStatus {
    SUCESS,
    INVALID_CREDS,
    FAILED
}
