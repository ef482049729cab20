/*
 * Inflates fragment_unicorn_watch_live and looks up its nine views once. The root is kept
 * privately and the other eight are public final fields, so callers use them without repeated
 * findViewById calls. inflate only prepares the view tree and hands every lookup to bind, so a
 * view tree created some other way can be bound the same way. Callers get the root through
 * getRoot, which is the view to put on screen.
 */
package shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.R;
import com.caldeto.tc2.video.unicorn.view.FenixAdditionalControlsPortraitView;
import com.caldeto.tc2.video.unicorn.view.FenixLandscapeView;
import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView;

/**
 * View binding of fragment_unicorn_watch_live: the views of the own-camera live view that the
 * fragment and its clips-calendar subclass reach through the binding.
 */
public final class FragmentUnicornWatchLiveBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final FrameLayout videoContainerLayout;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final LinearLayout controlsContainer;
    @NonNull
    public final FenixScrubberParentView scrubberView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final FenixAdditionalControlsPortraitView additionalControlsPortrait;
    @NonNull
    public final FenixLandscapeView additionalControlsLandscape;

    /**
     * Private, so instances come only from bind, which passes each view in the order of the
     * fields; when the layout changes, the ids in bind and the order of these parameters must stay
     * in step.
     */
    private FragmentUnicornWatchLiveBinding(@NonNull CoordinatorLayout rootView,
                                            @NonNull FrameLayout videoContainerLayout,
                                            @NonNull VideoView videoView,
                                            @NonNull FrameLayout videoContainer,
                                            @NonNull LinearLayout controlsContainer,
                                            @NonNull FenixScrubberParentView scrubberView,
                                            @NonNull TextView subtitleText,
                                            @NonNull FenixAdditionalControlsPortraitView additionalControlsPortrait,
                                            @NonNull FenixLandscapeView additionalControlsLandscape) {
        this.rootView = rootView;
        this.videoContainerLayout = videoContainerLayout;
        this.videoView = videoView;
        this.videoContainer = videoContainer;
        this.controlsContainer = controlsContainer;
        this.scrubberView = scrubberView;
        this.subtitleText = subtitleText;
        this.additionalControlsPortrait = additionalControlsPortrait;
        this.additionalControlsLandscape = additionalControlsLandscape;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnicornWatchLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflated with attachToRoot false so that inflate returns the layout's own root rather
        // than the parent, which is what bind needs; the parent is still passed so the root gets
        // layout parameters from it.
        View root = inflater.inflate(R.layout.fragment_unicorn_watch_live, parent, false);
        // With attachToParent true the parent must not be null, because the root is added to it
        // here by hand after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnicornWatchLiveBinding bind(@NonNull View rootView) {
        // The cast requires the layout's top element to be a CoordinatorLayout, otherwise a
        // ClassCastException is thrown; each id is searched for in the whole tree below rootView.
        return new FragmentUnicornWatchLiveBinding((CoordinatorLayout) rootView,
                rootView.findViewById(R.id.video_container_layout),
                rootView.findViewById(R.id.videoView),
                rootView.findViewById(R.id.video_container),
                rootView.findViewById(R.id.controls_container),
                rootView.findViewById(R.id.scrubber_view),
                rootView.findViewById(R.id.subtitle_text),
                rootView.findViewById(R.id.additional_controls_portrait),
                rootView.findViewById(R.id.additional_controls_landscape));
    }
}
