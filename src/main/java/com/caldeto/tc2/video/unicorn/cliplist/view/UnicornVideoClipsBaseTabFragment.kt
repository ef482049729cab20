/*
 * Hosts a UnicornVideoClipsFragment as a child and relays the container's hooks to it. refresh
 * re-prepares the player or reloads the clips, then clears the pending selection order. onReady,
 * the FragmentReadyListener callback, applies the orientation and starts an OrientationListener.
 * hasMoreItems and onLoadComplete return a landscape screen to portrait, and onLoadComplete also
 * stops playback and ends the orientation listener. isPaused is set true by refresh and false by
 * onLoadComplete.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.clips.OrientationListener

import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.NestedFragment

class UnicornVideoClipsBaseTabFragment: NestedFragment(), UnicornVideoClipsFragment.FragmentReadyListener {

    var isPaused = false

    var clipsFragment: UnicornVideoClipsFragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_unicorn_video_clips_base_tab, container, false)

        val fm = childFragmentManager
        // An existing child under this tag is reused, so the clips fragment is not added twice.
        // The same tag is given to replace so the lookup finds it next time.
        clipsFragment = (fm.findFragmentByTag("UnicornWatchLiveStreamFragment") as? UnicornVideoClipsFragment) ?: UnicornVideoClipsFragment()
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.clips_fragment, clipsFragment!!, "UnicornWatchLiveStreamFragment")
        transaction.commit()
        clipsFragment?.readyListener = this
        return view
    }

    override fun refresh() {
        isPaused = true
        clipsFragment?.apply {
            if(needsRefresh) {
                player?.prepare()
            }else{
                reloadClips(3)
            }
        }
        // Each queued selection has its download failure cleared and its row redrawn, and then the
        // queue is emptied.
        clipsFragment?.selectionOrder?.apply {
            forEach {
                it.clipStream.downloadFailed = false
                clipsFragment?.clipAdapter?.notifyItemChanged(it.position)
            }
            clear()
        }
    }

    override fun onReady() {
        updateOrientation()
        clipsFragment?.run {
            activity?.let {
                eventSubscription = OrientationListener(this, it)
                eventSubscription?.enable()
            }
        }
    }

    /**
     * In either landscape orientation this shows the app bar, switches to portrait and returns
     * true. In any other orientation it returns false and changes nothing.
     */
    override fun hasMoreItems(): Boolean {
        return when(activity?.requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE ||
                activity?.requestedOrientation == SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
            true -> {
                clipsFragment?.run {
                    (activity as? DashboardActivity)?.run {
                        this.setAppBarVisible(true)
                        this.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                    }
                }
                return true
            }
            false-> false
        }
    }

    override fun onLoadComplete() {
        isPaused = false
        clipsFragment?.run {
            (activity as? DashboardActivity)?.run {
                this.setAppBarVisible(true)
                this.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
        }

        clipsFragment?.run {
            // Playback is paused and the wrapped player is stopped. The orientation listener is
            // then disabled and dropped.
            player?.pause()
            player?.let { it.wrappedPlayer.stop() }
        }
        clipsFragment?.run {
            eventSubscription?.disable()
            eventSubscription = null
        }
    }
}
