package com.caldeto.tc2.video.unicorn.cliplist.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import clipmodel.ClipStream;

import com.caldeto.tc2.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("PMD")
public final class DeleteResultLambda extends Lambda<Object> implements Function1<Object, Object> {
    public final ClipStream methodModifier;
    public final UnicornVideoClipsFragment methodModifier2;
    public final int position;
    public final Context context;

    /**
     * Receives whether the delete succeeded. If the deleted clip was playing, playback moves to
     * the next clip, else the previous one, else the list is emptied. The row is removed by
     * position when that position still holds the same clip id; otherwise it is removed by object
     * with a full refresh. currentIndex is then found again. For example, deleting B from
     * A,B,C while B plays switches to C, and C ends at index 1.
     */
    @Override
    public Object invoke(final Object b) {
        final Boolean deleted = (Boolean) b;
        if (deleted) {
            if (Objects.equals(this.methodModifier, this.methodModifier2.getClips().get(this.methodModifier2.getCurrentIndex()))) {
                final UnicornVideoClipsFragment fragment = this.methodModifier2;
                if (fragment.hasNextClip()) {
                    fragment.playNextClip();
                } else if (fragment.hasPreviousClip()) {
                    fragment.playPreviousClip();
                } else {
                    fragment.updateClips(new ArrayList<>());
                }
            }

            if (this.position < this.methodModifier2.getClips().size()
                    && Objects.equals(this.methodModifier.getClipId(), this.methodModifier2.getClips().get(this.position).getClipId())) {
                this.methodModifier2.getClips().remove(this.position);
                final RecyclerView.Adapter<?> clipAdapter = this.methodModifier2.getClipAdapter();
                if (clipAdapter != null) {
                    clipAdapter.notifyItemRemoved(this.position);
                }
            } else {
                this.methodModifier2.getClips().remove(this.methodModifier);
                final RecyclerView.Adapter<?> clipAdapter = this.methodModifier2.getClipAdapter();
                if (clipAdapter != null) {
                    clipAdapter.notifyDataSetChanged();
                }
            }
            final int size = this.methodModifier2.getClips().size();
            int i = 0;

            while (i < size) {
                if (Objects.equals(this.methodModifier2.getLastPlayedClip(), this.methodModifier2.getClips().get(i))) {
                    this.methodModifier2.setCurrentIndex(i);
                    break;
                }
                ++i;
            }
        } else {
            this.methodModifier2.showConfirmationDialog(this.methodModifier2.getTAG(),
                    this.context.getString(R.string.delete_error),
                    this.context.getString(R.string.msg_delete_error), null,
                    this.context.getString(R.string.ok), false);
        }
        return Unit.INSTANCE;
    }

    public DeleteResultLambda(final ClipStream clip, final UnicornVideoClipsFragment fragment, final int position,
                              final Context context) {
        super(1);
        this.methodModifier = clip;
        this.methodModifier2 = fragment;
        this.position = position;
        this.context = context;
    }
}
