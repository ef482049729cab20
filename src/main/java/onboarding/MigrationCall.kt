package onboarding

import com.google.gson.annotations.SerializedName

/**
 * Body of the partner-doorbell migration calls (start and end): the migration event of the
 * selected location, built by AppHelper.createMigrationRequest.
 */
class MigrationCall(
    @SerializedName("request")
    val request: MigrationRequest
)
