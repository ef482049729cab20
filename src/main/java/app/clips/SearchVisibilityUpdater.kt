/*
 * Sets the search bar's visibility on each search-list update, showing it only when the cached
 * bridge is online and a camera is reported online; the list itself is never read.
 */
package app.clips

import android.view.View
import app.cache.CommonCache
import app.camera2.CamerasManager
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment

class SearchVisibilityUpdater(private val fragment: UnicornVideoClipsFragment) : (List<String>) -> Unit {
    override fun invoke(search: List<String>) {
        val searchLayout = fragment.binding.searchLayout
        val visibility = if (CommonCache.getInstance().bridgeOnline && CamerasManager.getInstance().hasOnlineUnicornCamera()) View.VISIBLE else View.GONE
        searchLayout.setVisibility(visibility)
    }
}
