package com.caldeto.tc2.video.unicorn.cliplist.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import clipmodel.ClipStream;

import com.caldeto.tc2.R;

import gq.n_2;

import java.util.ArrayList;
import java.util.Objects;

import qq.l_2;

import rq.k_2;

@SuppressWarnings("PMD")
public final class DeleteResultLambda extends k_2 implements l_2 {
    public final ClipStream methodModifier;
    public final UnicornVideoClipsFragment methodModifier2;
    public final int position;
    public final Context context;

    /**
     * Receives whether the delete succeeded. If the deleted clip was playing, playback moves to
     * the next clip, else the previous one, else the list is emptied. The row is removed by
     * position when that position still holds the same clip id; otherwise it is removed by object
     * with a full refresh. currentClipIndex is then found again. For example, deleting B from
     * A,B,C while B plays switches to C, and C ends at index 1.
     */
    @Override
    public Object invoke(final Object b) {
        final Boolean b2 = (Boolean) b;
        if (b2) {
            if (Objects.equals(this.methodModifier, this.methodModifier2.clipList.get(this.methodModifier2.currentClipIndex))) {
                final UnicornVideoClipsFragment methodModifier2 = this.methodModifier2;
                if (methodModifier2.hasNextClip()) {
                    methodModifier2.playNextClip();
                } else if (methodModifier2.hasPreviousClip()) {
                    methodModifier2.playPreviousClip();
                } else {
                    methodModifier2.updateClipList(new ArrayList<>());
                }
            }

            if (Objects.equals(this.methodModifier.clipId, this.methodModifier2.clipList.get(this.position).clipId)) {
                this.methodModifier2.clipList.remove(this.position);
                final RecyclerView.e_2 clipAdapter = this.methodModifier2.clipAdapter;
                if (clipAdapter != null) {
                    clipAdapter.j(this.position);
                }
            } else {
                this.methodModifier2.clipList.remove(this.methodModifier);
                final RecyclerView.e_2 clipAdapter2 = this.methodModifier2.clipAdapter;
                if (clipAdapter2 != null) {
                    clipAdapter2.l.b();
                }
            }
            final int size = this.methodModifier2.clipList.size();
            int i = 0;

            while (i < size) {
                if (Objects.equals(this.methodModifier2.currentClip, this.methodModifier2.clipList.get(i))) {
                    this.methodModifier2.currentClipIndex = i;
                    break;
                }
                ++i;
            }
        } else {
            this.methodModifier2.showMessageDialog(this.methodModifier2.logTag,
                    this.context.getString(R.string.delete_error),
                    this.context.getString(R.string.msg_delete_error), null,
                    this.context.getString(R.string.ok), false);
        }
        return n_2.a;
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
