package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.caldeto.tc2.core.view.customView.PinchZoomLayout;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornDetectionFeedbackView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldeto.tc2.R.ViewIds;

/**
 * Binding to manage the Views of the clip list layout.
 */
public final class ClipListFragmentBinding extends ClipListLayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Defaults to 0, unlike the -1 of the other bindings here, so hasPendingBindings stays false
     * until invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    /**
     * Receives views that were already found and forwards them in the parent's order. It does not
     * map ids, tag the root or call invalidateAll itself.
     */
    public ClipListFragmentBinding(Object _bindingComponent, View _root, Button cancelButton,
            Button deleteButton, Button closeButton, Button searchButton, Button calendarButton,
            CheckBox multiSelectCheckBox, LinearLayout searchBar, RelativeLayout multiSelectBar,
            ImageView clipImage, TCRecyclerView clipList, PlayerView playerView,
            FloatingActionButton addButton, CardView containerCard,
            UnicornDetectionFeedbackView feedbackView, TCTextView errorText, Button retryButton,
            ImageButton goLiveButton, ImageButton feedbackButton, ImageView dragHandle,
            ConstraintLayout contentLayout, LinearLayout bottomSheetLayout,
            LinearLayout calendarLayout, ConstraintLayout loadingLayout, TCTextView noClipsText,
            PinchZoomLayout pinchZoomLayout, RelativeLayout searchLayout,
            RelativeLayout multiSelectLayout, RelativeLayout landscapeLayout,
            TCTextView freemiumText, TCTextView learnMoreText) {
        // Same thirty-argument order as ClipListLayoutBinding. Swapping two Buttons or two
        // TCTextViews would compile unnoticed.
        super(_bindingComponent, _root, cancelButton, deleteButton, closeButton, searchButton,
                calendarButton, multiSelectCheckBox, searchBar, multiSelectBar, clipImage, clipList,
                playerView, addButton, containerCard, feedbackView, errorText, retryButton,
                goLiveButton, feedbackButton, dragHandle, contentLayout, bottomSheetLayout,
                calendarLayout, loadingLayout, noClipsText, pinchZoomLayout, searchLayout,
                multiSelectLayout, landscapeLayout, freemiumText, learnMoreText);
    }

    @Override
    public final boolean onFieldChange(Object variable, int variableId, int fieldId) {
        return false;
    }

    /**
     * No variables to apply, so running only clears the pending flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The flag is set under the lock, and requestRebind is called after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    static {
        // Assigns thirty-two ids to slots 3 through 34, and slots 0 to 2 have no id entry. Each id
        // takes its own slot, so adding an id means taking the next free number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.clContent, 3);
        sViewsWithIds.put(ViewIds.pinch_zoom_player_layout, 4);
        sViewsWithIds.put(ViewIds.clipVideo, 5);
        sViewsWithIds.put(ViewIds.ib_go_to_live, 6);
        sViewsWithIds.put(ViewIds.ib_feedback, 7);
        sViewsWithIds.put(ViewIds.clip_image, 8);
        sViewsWithIds.put(ViewIds.loading_progress_layout, 9);
        sViewsWithIds.put(ViewIds.loading_text, 10);
        sViewsWithIds.put(ViewIds.textView_error_message, 11);
        sViewsWithIds.put(ViewIds.clBottomSheet, 12);
        sViewsWithIds.put(ViewIds.containerCard, 13);
        sViewsWithIds.put(ViewIds.rlDrag, 14);
        sViewsWithIds.put(ViewIds.ivDrag, 15);
        sViewsWithIds.put(ViewIds.claenderLayout, 16);
        sViewsWithIds.put(ViewIds.btnCalendar, 17);
        sViewsWithIds.put(ViewIds.searchLayout, 18);
        sViewsWithIds.put(ViewIds.btnSearch, 19);
        sViewsWithIds.put(ViewIds.btnFilter, 20);
        sViewsWithIds.put(ViewIds.rl_multi_select, 21);
        sViewsWithIds.put(ViewIds.cb_enable_multi_selection, 22);
        sViewsWithIds.put(ViewIds.feedbackView, 23);
        sViewsWithIds.put(ViewIds.search_text_layout, 24);
        sViewsWithIds.put(ViewIds.search_text_tv, 25);
        sViewsWithIds.put(ViewIds.iv_close_search, 26);
        sViewsWithIds.put(ViewIds.clip_list, 27);
        sViewsWithIds.put(ViewIds.no_clips, 28);
        sViewsWithIds.put(ViewIds.freemium_clip_access, 29);
        sViewsWithIds.put(ViewIds.freemium_learn_more_text, 30);
        sViewsWithIds.put(ViewIds.layout_landscape, 31);
        sViewsWithIds.put(ViewIds.close, 32);
        sViewsWithIds.put(ViewIds.btn_cancel, 33);
        sViewsWithIds.put(ViewIds.btn_delete, 34);
    }
}
