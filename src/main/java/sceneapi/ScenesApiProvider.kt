package sceneapi

import app.network.RetrofitClients

/**
 * Hands out the scenes API on the primary (resource) Retrofit instance.
 */
object ScenesApiProvider {
    /**
     * Null when the Retrofit instances can't be built (no base URLs yet); callers then send nothing.
     */
    @JvmStatic
    fun getScenesApiManager(): ScenesApiManager? {
        return try {
            RetrofitClients.createPrimaryService(ScenesApiManager::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
