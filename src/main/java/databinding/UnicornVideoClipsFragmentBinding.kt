/*
 * Holds every view of the video clips screen, each looked up once by id when the binding is built.
 * These cover the player area with its loading, error, placeholder and overlay layers and its
 * playback buttons. They also cover the clips header, multi-select and search controls, delete
 * bar, empty text and clips list. The only way to build the binding is inflate, which loads the
 * layout and wraps its CoordinatorLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipSwipeView
import playeroverlay.ClipOverlayView

/**
 * View binding of unicorn_video_clips_fragment: the clip player above the clips list's bottom
 * sheet.
 */
class UnicornVideoClipsFragmentBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    /**
     * Each property is resolved during construction and declared non-null. A layout missing one of
     * these ids therefore fails when the binding is built, not when the view is first used.
     */
    val playerContainer: ClipSwipeView = rootView.findViewById(R.id.player_container)
    val playerView: PlayerView = rootView.findViewById(R.id.player_view)
    val loadingProgressLayout: FrameLayout = rootView.findViewById(R.id.loading_progress_layout)
    val textViewErrorMessage: TextView = rootView.findViewById(R.id.text_view_error_message)
    val layoutPlaceholder: FrameLayout = rootView.findViewById(R.id.layout_placeholder)
    val overlayView: ClipOverlayView = rootView.findViewById(R.id.overlay_view)
    val btnCloseOverlay: Button = rootView.findViewById(R.id.btn_close_overlay)
    val layoutPlayerControls: LinearLayout = rootView.findViewById(R.id.layout_player_controls)
    val ibBack: Button = rootView.findViewById(R.id.ib_back)
    val ibPlayPause: Button = rootView.findViewById(R.id.ib_play_pause)
    val ibSimilar: Button = rootView.findViewById(R.id.ib_similar)
    val ibNotSimilar: Button = rootView.findViewById(R.id.ib_not_similar)
    val ibFeedback: Button = rootView.findViewById(R.id.ib_feedback)
    val ibGoToLive: Button = rootView.findViewById(R.id.ib_go_to_live)
    val layoutLandscape: LinearLayout = rootView.findViewById(R.id.layout_landscape)
    val clBottomSheet: LinearLayout = rootView.findViewById(R.id.cl_bottom_sheet)
    val layoutClipsHeader: LinearLayout = rootView.findViewById(R.id.layout_clips_header)
    val rlMultiSelect: RelativeLayout = rootView.findViewById(R.id.rl_multi_select)
    val cbSelectMode: CheckBox = rootView.findViewById(R.id.cb_select_mode)
    val btnSelectAll: Button = rootView.findViewById(R.id.btn_select_all)
    val btnCancelSelection: Button = rootView.findViewById(R.id.btn_cancel_selection)
    val searchLayout: LinearLayout = rootView.findViewById(R.id.search_layout)
    val btnSearch: Button = rootView.findViewById(R.id.btn_search)
    val btnFilter: Button = rootView.findViewById(R.id.btn_filter)
    val btnCalendar: Button = rootView.findViewById(R.id.btn_calendar)
    val searchResultHeader: TextView = rootView.findViewById(R.id.search_result_header)
    val llDeleteContainer: LinearLayout = rootView.findViewById(R.id.ll_delete_container)
    val btnDeleteClips: Button = rootView.findViewById(R.id.btn_delete_clips)
    val noClips: TextView = rootView.findViewById(R.id.no_clips)
    val rvClips: RecyclerView = rootView.findViewById(R.id.rv_clips)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UnicornVideoClipsFragmentBinding {
            // The layout is inflated with attachToRoot false so that the returned view is the
            // layout's own root and the cast below holds. Attaching is done by hand afterwards.
            val root: View = inflater.inflate(R.layout.unicorn_video_clips_fragment, parent, false)
            // With a null parent the attach request is ignored rather than failing.
            if (attachToParent) parent?.addView(root)
            // The cast throws if the layout's root is not a CoordinatorLayout.
            return UnicornVideoClipsFragmentBinding(root as CoordinatorLayout)
        }
    }
}
