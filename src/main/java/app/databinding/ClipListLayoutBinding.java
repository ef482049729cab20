/*
 * Abstract base for the clip list binding that holds public final references to thirty views. They
 * cover the player and its pinch zoom container, the clip list with its empty, error and loading
 * states, the search, calendar and multi-select bars, and the freemium texts. Subclasses resolve
 * the views and pass them to the single constructor, which stores each in the field of the same
 * name. Outside code then reads the fields directly.
 */
package app.databinding;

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
import androidx.databinding.ViewDataBinding;

/**
 * Binding to manage the Views of the clip list layout.
 */
public abstract class ClipListLayoutBinding extends ViewDataBinding {

    /**
     * The cancel, delete and close buttons, like every view field here, are assigned once in the
     * constructor and cannot be replaced afterwards.
     */
    public final Button cancelButton;

    public final Button deleteButton;

    public final Button closeButton;

    public final Button searchButton;

    public final Button calendarButton;

    public final CheckBox multiSelectCheckBox;

    public final LinearLayout searchBar;

    public final RelativeLayout multiSelectBar;

    public final ImageView clipImage;

    /**
     * Kept as the TCRecyclerView subtype so callers reach its own methods without a cast.
     */
    public final TCRecyclerView clipList;

    /**
     * Typed as the Media3 PlayerView, so callers can attach a player to it without casting.
     */
    public final PlayerView playerView;

    public final FloatingActionButton addButton;

    public final CardView containerCard;

    public final UnicornDetectionFeedbackView feedbackView;

    public final TCTextView errorText;

    public final Button retryButton;

    public final ImageButton goLiveButton;

    public final ImageButton feedbackButton;

    public final ImageView dragHandle;

    public final ConstraintLayout contentLayout;

    public final LinearLayout bottomSheetLayout;

    public final LinearLayout calendarLayout;

    public final ConstraintLayout loadingLayout;

    public final TCTextView noClipsText;

    public final PinchZoomLayout pinchZoomLayout;

    public final RelativeLayout searchLayout;

    public final RelativeLayout multiSelectLayout;

    public final RelativeLayout landscapeLayout;

    public final TCTextView freemiumText;

    public final TCTextView learnMoreText;

    public static final int hiddenFlag = 0;

    /**
     * Parameter order fixes which argument lands in which field. Several parameters share a type:
     * six Buttons, four TCTextViews and four RelativeLayouts. A swapped pair therefore compiles
     * but wires the wrong view.
     */
    public ClipListLayoutBinding(Object _bindingComponent, View _root, Button cancelButton,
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
        // The 0 tells ViewDataBinding that this layout has no observable local fields to track.
        super(_bindingComponent, _root, 0);
        // Plain assignments with no null checks, so a null argument leaves that field null.
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.closeButton = closeButton;
        this.searchButton = searchButton;
        this.calendarButton = calendarButton;
        this.multiSelectCheckBox = multiSelectCheckBox;
        this.searchBar = searchBar;
        this.multiSelectBar = multiSelectBar;
        this.clipImage = clipImage;
        this.clipList = clipList;
        this.playerView = playerView;
        this.addButton = addButton;
        this.containerCard = containerCard;
        this.feedbackView = feedbackView;
        this.errorText = errorText;
        this.retryButton = retryButton;
        this.goLiveButton = goLiveButton;
        this.feedbackButton = feedbackButton;
        this.dragHandle = dragHandle;
        this.contentLayout = contentLayout;
        this.bottomSheetLayout = bottomSheetLayout;
        this.calendarLayout = calendarLayout;
        this.loadingLayout = loadingLayout;
        this.noClipsText = noClipsText;
        this.pinchZoomLayout = pinchZoomLayout;
        this.searchLayout = searchLayout;
        this.multiSelectLayout = multiSelectLayout;
        this.landscapeLayout = landscapeLayout;
        this.freemiumText = freemiumText;
        this.learnMoreText = learnMoreText;
    }
}
