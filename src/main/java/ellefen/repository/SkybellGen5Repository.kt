/*
 * Drives the onboarding of Skybell gen5 doorbells: it starts an account migration, waits for the
 * device list to show the migrated devices, and registers the one new device. Each step goes
 * through the shared CamerasManager instance. The public fields are shared state that callers set
 * up front. registerNewDevice reads cutoffDate to decide which devices count as new, and reads
 * onboardingType to choose the list it fetches and the value it stores on the device.
 * awaitMigration polls the device list after a successful request, and it sends an end-migration
 * call if the devices never switch over.
 */
package ellefen.repository

import apierror.ApiFailedException
import app.camera2.CamerasManager
import com.caldeto.tc2.core.data.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import onboarding.MigrationCall
import onboarding.MigrationStatus
import onboarding.OnboardingType
import app.request6.DeviceCreateRequest
import app.settings2.AppSettings
import app.helper.AppHelper
import java.net.HttpURLConnection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object SkybellGen5Repository {

    private val TAG = SkybellGen5Repository::class.simpleName

    var lastSyncTime: Long? = null

    /**
     * Only devices whose createdAt falls strictly after this instant are treated as new by
     * registerNewDevice, so set it before calling.
     */
    var cutoffDate: Date? = null

    /**
     * When this is null, registerNewDevice uses SKYBELL_GEN5_ACCOUNT_LINKING, both for fetching
     * the list and for the onboardingType entry in customInfo.
     */
    var onboardingType: OnboardingType? = null

    var lastMessage: String? = null

    /**
     * Codes 200 and 204 mean success, and 400, 428 and 500 are reported as bad credentials. Any
     * other code, such as 401 or 503, gives FAILED.
     */
    private fun statusFromHttpCode(httpCode: Int): MigrationStatus {
        return when (httpCode) {
            200, 204 -> MigrationStatus.SUCESS
            400, 428, 500 -> MigrationStatus.INVALID_CREDS
            else -> MigrationStatus.FAILED
        }
    }

    /**
     * Returns false only when the fetch fails with an ApiFailedException carrying code 428. A
     * success, or any other error such as a network failure or a 500, counts as already linked.
     */
    suspend fun checkAccountAlreadyLinked(): Boolean {
        val result = CamerasManager.getInstance()
            .fetchSkybellGen5DeviceList(OnboardingType.SKYBELL_GEN5_ACCOUNT_LINKING.value)
        if (result is Result.Error) {
            if ((result.exception as? ApiFailedException)?.resultCode == 428) {
                return false
            }
        }
        return true
    }

    /**
     * Sends a single MIGRATION_AL request and maps its HTTP code, without the polling that
     * awaitMigration does.
     */
    suspend fun migrateAccount(userName: String, password: String): MigrationStatus {
        val event = app.util.AppHelper.createMigrationRequest(OnboardingType.MIGRATION_AL, userName, password)
        MigrationCall(event).let { gen5Event ->
            val response = CamerasManager.getInstance().gen5Migration(gen5Event)
            return statusFromHttpCode(response)
        }
    }

    suspend fun awaitMigration(
        onboardingType: OnboardingType,
        username: String,
        password: String
    ): MigrationStatus {
        val gen5Event = MigrationCall(
            app.util.AppHelper.createMigrationRequest(
                onboardingType, username, password
            )
        )
        val response = CamerasManager.getInstance().gen5Migration(gen5Event)
        val migrationStatus = statusFromHttpCode(response)

        // A request that did not succeed, for example one mapped to INVALID_CREDS, is returned as
        // is and nothing is polled.
        if (migrationStatus == MigrationStatus.SUCESS) {
            // wait 120s initially
            delay(120000L)
            var response =
                CamerasManager.getInstance().fetchSkybellGen5DeviceListResponse(
                    onboardingType.value
                )
            var isMigrated = false
            var counter = 1
            // poll the device list up to 12 times until every device reports the gen5 type
            while (true) {
                // A non-200 code or a null response is not treated as final; the loop waits and
                // fetches again.
                if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                    val ids = response.body()
                    // An empty list also counts as migrated, because all() is true on an empty
                    // list and the isEmpty check covers it anyway.
                    if (ids != null && (ids.isEmpty() ||
                                ids.all { "home.dt.skybellgen5".equals(it.deviceTypeId, ignoreCase = true) })
                    ) {
                        isMigrated = true
                        break
                    }
                }

                delay(20000L) // wait 20s
                // The device list is fetched 12 times, with a 20 s wait after each failed check,
                // so the worst case is 120 + 12 × 20 = 360 s before giving up.
                if (counter == 12) break
                counter++
                response =
                    CamerasManager.getInstance().fetchSkybellGen5DeviceListResponse(
                        onboardingType.value
                    )
            }
            if (!isMigrated) {
                // MIGRATION_AP is ended with REQUESTEND_AP, and every other type is ended with
                // REQUESTEND_AL. The outcome of the end call is ignored, and FAILED is returned
                // either way.
                val event = if (onboardingType == OnboardingType.MIGRATION_AP) {
                    OnboardingType.MIGRATION_REQUESTEND_AP
                } else {
                    OnboardingType.MIGRATION_REQUESTEND_AL
                }
                val endMigrationCall = MigrationCall(app.util.AppHelper.createMigrationRequest(event, username, password))
                CamerasManager.getInstance().gen5MigrationEnd(endMigrationCall)

                return MigrationStatus.FAILED
            }
            return MigrationStatus.SUCESS
        } else {
            return migrationStatus
        }
    }

    /**
     * Returns the result of registerDevice. It returns null if the coroutine is no longer active,
     * or after 18 lookups (about 360 s of waiting) fail to find exactly one new device.
     */
    suspend fun registerNewDevice(extras: Map<String, Any?>): Int? {
        return withContext(Dispatchers.IO) {
            AppSettings.getInstance().language = "WIFI"
            var retry = 1
            if (!isActive) return@withContext null

            var result =
                CamerasManager.getInstance()
                    .fetchSkybellGen5DeviceList((onboardingType ?: OnboardingType.SKYBELL_GEN5_ACCOUNT_LINKING).value)

            while (true) {
                // the new device is the only one created after the cutoff date
                val newDevice = if (result is Result.Success) {
                    val devices = result.data.filter {
                        // Each device's timestamp is parsed as UTC. A createdAt that fails to
                        // parse yields null, so that device is left out instead of aborting the
                        // search.
                        val createdAt = try {
                            SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                Locale.getDefault()
                            ).apply {
                                timeZone = TimeZone.getTimeZone("UTC")
                            }.parse(it.createdAt)
                        } catch (e: ParseException) {
                            null
                        }

                        createdAt != null && createdAt.after(cutoffDate)
                    }

                    // Zero matches, or two or more devices created after the cutoff, are both
                    // treated as not found and retried.
                    if (devices.size == 1) {
                        Result.Success(devices.single())
                    } else Result.Error(Exception("new device not found: $result"))
                } else Result.Error(Exception("new device not found: $result"))

                if (newDevice is Result.Success) {
                    val item = newDevice.data

                    val request = DeviceCreateRequest(
                        name = item.name,
                        identifier = item.identifier,
                        deviceType = "home.dt.skybellgen5",
                        locationId = AppHelper.getSelectedLocationId2(),
                        deviceVariant = null,
                        isBridged = false,
                        parentDeviceId = 0,
                        customInfo = HashMap<String, Any?>().apply {
                            put("partnerserialNumber", item.serialNumber)
                            put("partnerDeviceId", item.partnerDeviceId)
                            put(
                                "onboardingType",
                                (onboardingType ?: OnboardingType.SKYBELL_GEN5_ACCOUNT_LINKING).value
                            )
                            // The extras are added last, so any key in them with the same name
                            // replaces one of the three entries above.
                            putAll(extras)
                        },
                        code = ""
                    )
                    return@withContext CamerasManager.getInstance().registerDevice(request)
                } else {
                    delay(20000L)
                    // The lookups at retry 1 through 18 each fail and wait 20 s. After the 18th
                    // wait the method stops and returns null.
                    if (retry == 18) {
                        return@withContext null
                    } else {
                        retry += 1
                        if (!isActive) return@withContext null
                        result =
                            CamerasManager.getInstance()
                                .fetchSkybellGen5DeviceList((onboardingType ?: OnboardingType.SKYBELL_GEN5_ACCOUNT_LINKING).value)
                    }
                }
            }
            null
        }
    }
}
