/*
 * Concrete binding for the clip list layout that binds no variables. Every view is handed to the
 * constructor and passed straight up to ClipListLayoutBinding, so this class keeps only a dirty
 * flag. invalidateAll sets the flag and requests a rebind, executeBindings merely clears it, and
 * hasPendingBindings reports whether it is set. All three touch the flag under the object's lock.
 */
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
import com.caldeto.tc2.R;

/**
 * Binding to manage the Views of the clip list layout.
 */
public final class ClipListFragmentBinding extends ClipListLayoutBinding {
    /**
     * Maps 32 layout ids to binding indices 3 through 34, one entry per id; indices 0 to 2 have no
     * id entry.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0 and the constructor never calls invalidateAll, so hasPendingBindings returns
     * false until a caller invalidates.
     */
    public long mDirtyFlags;

    /**
     * Takes the thirty views already resolved, in the same order as the superclass constructor;
     * swapping two arguments of the same type, such as two Buttons, compiles but wires the wrong
     * view.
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
        super(_bindingComponent, _root, cancelButton, deleteButton, closeButton, searchButton,
                calendarButton, multiSelectCheckBox, searchBar, multiSelectBar, clipImage, clipList,
                playerView, addButton, containerCard, feedbackView, errorText, retryButton,
                goLiveButton, feedbackButton, dragHandle, contentLayout, bottomSheetLayout,
                calendarLayout, loadingLayout, noClipsText, pinchZoomLayout, searchLayout,
                multiSelectLayout, landscapeLayout, freemiumText, learnMoreText);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    /** The layout declares no variables. */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells callers that no variable was set.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is copied onto the views, so a bind pass only clears the pending flag under the
        // lock.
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

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since 1 is the only flag this class uses.
            this.mDirtyFlags = 1L;
        }

        // requestRebind schedules executeBindings, which clears the flag set here.
        requestRebind();
    }

    static {
        // Filled once when the class loads, before any instance exists.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clContent, 3);
        sViewsWithIds.put(R.id.pinch_zoom_player_layout, 4);
        sViewsWithIds.put(R.id.clipVideo, 5);
        sViewsWithIds.put(R.id.ib_go_to_live, 6);
        sViewsWithIds.put(R.id.ib_feedback, 7);
        sViewsWithIds.put(R.id.clip_image, 8);
        sViewsWithIds.put(R.id.loading_progress_layout, 9);
        sViewsWithIds.put(R.id.loading_text, 10);
        sViewsWithIds.put(R.id.textView_error_message, 11);
        sViewsWithIds.put(R.id.clBottomSheet, 12);
        sViewsWithIds.put(R.id.containerCard, 13);
        sViewsWithIds.put(R.id.rlDrag, 14);
        sViewsWithIds.put(R.id.ivDrag, 15);
        sViewsWithIds.put(R.id.claenderLayout, 16);
        sViewsWithIds.put(R.id.btnCalendar, 17);
        sViewsWithIds.put(R.id.searchLayout, 18);
        sViewsWithIds.put(R.id.btnSearch, 19);
        sViewsWithIds.put(R.id.btnFilter, 20);
        sViewsWithIds.put(R.id.rl_multi_select, 21);
        sViewsWithIds.put(R.id.cb_enable_multi_selection, 22);
        sViewsWithIds.put(R.id.feedbackView, 23);
        sViewsWithIds.put(R.id.search_text_layout, 24);
        sViewsWithIds.put(R.id.search_text_tv, 25);
        sViewsWithIds.put(R.id.iv_close_search, 26);
        sViewsWithIds.put(R.id.clip_list, 27);
        sViewsWithIds.put(R.id.no_clips, 28);
        sViewsWithIds.put(R.id.freemium_clip_access, 29);
        sViewsWithIds.put(R.id.freemium_learn_more_text, 30);
        sViewsWithIds.put(R.id.layout_landscape, 31);
        sViewsWithIds.put(R.id.close, 32);
        sViewsWithIds.put(R.id.btn_cancel, 33);
        sViewsWithIds.put(R.id.btn_delete, 34);
    }
}
