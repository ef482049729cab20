/*
 * Reports whether the device runs Android 13 (Tiramisu) or a pre-release build of it, and wraps
 * SdkExtensions version lookups.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object BuildCompat {
    // Queries these extension versions when the class is loaded on API 30 or later; the results
    // are not kept.
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersions.getExtensionVersion(30)
            ExtensionVersions.getExtensionVersion(31)
            ExtensionVersions.getExtensionVersion(33)
            ExtensionVersions.getExtensionVersion(1000000)
        }
    }

    /**
     * On API 32 with codename "Tiramisu", the preview branch returns true. With codename "REL",
     * only SDK_INT 33 or higher counts. Codenames are compared alphabetically in upper case, so
     * any later letter also passes.
     */
    @JvmStatic
    val isAtLeastTiramisu: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 &&
                        "REL" != Build.VERSION.CODENAME &&
                        Build.VERSION.CODENAME
                            .uppercase(Locale.ROOT)
                            .compareTo("Tiramisu".uppercase(Locale.ROOT)) >= 0)

    object ExtensionVersions {
        // SdkExtensions exists only from API 30, which is why the init block checks SDK_INT before
        // calling this.
        fun getExtensionVersion(extension: Int) =
            SdkExtensions.getExtensionVersion(extension)
    }
}
