package onboarding

/**
 * A camera migration step for a location: the onboarding type's value and, for account linking,
 * the partner account's user name and password (hasCredentials when both are given).
 */
class MigrationRequest(
    val locationId: Long,
    val onboardingType: String,
    val userName: String?,
    val password: String?,
    val hasCredentials: Boolean
)
