/*
 * Takes the result of a launched activity and routes it by a requestCode extra inside the returned
 * data. Code 789 replaces the clip list with search results: the filter and dates are cleared, the
 * search model is stored, and a Gson-parsed events response is turned into clip streams. Those
 * results appear under a results header, and tapping the header resets the search. Code 666
 * applies a returned event filter. Results that are not RESULT_OK, that carry no data or that have
 * any other code are ignored.
 */
package app.clips

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.camera.model.GetAllEventsResponse
import clipmodel.toClipStreams
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.events.data.model.ClipsSearchModel
import com.caldeto.tc2.events.data.model.EventFilter
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import com.google.gson.Gson

class ClipSearchResultCallback(
    private val fragment: UnicornVideoClipsFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A missing intent and a missing extra both give -1, which matches no branch.
        val requestCode = data?.getIntExtra("requestCode", -1) ?: -1

        if (result.resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {

                789 -> {
                    val intent = data.getParcelableExtra<ClipsSearchModel>(
                        "clips_search_tag"
                    )
                    fragment.eventFilterTag = EventFilter()
                    fragment.clipsRequest?.fromDate = null
                    fragment.clipsRequest?.toDate = null
                    fragment.updateFilterIcon()

                    fragment.searchModel = intent
                    // Event collection for the fragment is cancelled before the list is rebuilt
                    // from the search response.
                    EventsBroadcaster.cancelCollection(fragment)
                    val parser = Gson()
                    val events = parser.fromJson(
                        intent?.eventListResponse, GetAllEventsResponse::class.java
                    ) as GetAllEventsResponse
                    fragment.showProgress(fragment.context?.getString(R.string.loading_clips))
                    // The search response is treated as a single page, so it offers no further
                    // pages.
                    events.hasMorePage = false
                    events.setApiKey(1061)

                    // Reset the player and the clip list before showing the search results
                    fragment.player?.stop()
                    fragment.player?.clearMediaItems()
                    fragment.lastPlayedClip = null
                    fragment.clips.clear()
                    fragment.clipAdapter?.notifyDataSetChanged()
                    // Clearing hasMoreClips and lastEventId keeps paging from continuing the list
                    // that was replaced.
                    fragment.hasMoreClips = false
                    fragment.lastEventId = null

                    fragment.updateClips(events.toClipStreams())

                    fragment.binding.searchResultHeader.visibility = View.VISIBLE
                    fragment.binding.searchResultHeader.text = fragment.activity?.getString(
                        R.string.msg_results_for, fragment.searchModel?.searchQuery
                    )
                    fragment.binding.searchResultHeader.setOnClickListener { fragment.resetSearch() }
                    fragment.binding.btnFilter.visibility = View.GONE
                }

                666 -> {
                    val eventFilter = data.extras?.getParcelable<EventFilter?>(
                        "event_filter_tag"
                    )

                    // A null filter leaves the current filter unchanged.
                    if (eventFilter != null) {
                        // Apply filter settings
                        fragment.applyFilter(eventFilter)
                    }
                }
            }
        }
    }
}
