package appops

import android.app.AppOpsManager
import android.content.Context
import android.os.Build

/** App-op checks that name the uid and the op package (API 29 and later; earlier ones fall back). */
object AppOpsHelperQ {

    @JvmStatic
    fun getAppOpsManager(context: Context): AppOpsManager? = context.getSystemService(AppOpsManager::class.java)

    /** Mode of op for uid and packageName; 0 is allowed. No manager counts as ignored (1). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun checkOpNoThrow(appOpsManager: AppOpsManager?, op: String, uid: Int, packageName: String?): Int {
        if (appOpsManager == null) {
            return AppOpsManager.MODE_IGNORED
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) appOpsManager.unsafeCheckOpNoThrow(op, uid, packageName)
        else appOpsManager.checkOpNoThrow(op, uid, packageName)
    }

    @JvmStatic
    fun getOpPackageName(context: Context): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) context.opPackageName else context.packageName
}
