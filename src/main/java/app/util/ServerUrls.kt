package app.util

/**
 * Base URLs of the partner clouds that the app calls directly, outside its own servers. They are
 * variables so that a setting or a test can point them elsewhere.
 */
object ServerUrls {

    /** The partner doorbell cloud; its certificates are pinned in DoorbellServiceFactory. */
    @JvmField
    var skybellUrl: String = "https://api.myskybell.com/"
}
