package appops

import android.app.AppOpsManager
import android.content.Context
import androidx.core.content.ContextCompat

/** App-op checks of permissions (API 23+). */
object AppOpsHelper {

    /** The app op that guards permission, or null when it has none. */
    @JvmStatic
    fun permissionToOp(permission: String): String? = AppOpsManager.permissionToOp(permission)

    /** Notes op for packageName on behalf of the caller; mode 0 is allowed. No manager counts as ignored (1). */
    @JvmStatic
    fun noteProxyOpNoThrow(appOpsManager: AppOpsManager?, op: String, packageName: String?): Int =
        appOpsManager?.noteProxyOpNoThrow(op, packageName) ?: AppOpsManager.MODE_IGNORED

    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)
}
