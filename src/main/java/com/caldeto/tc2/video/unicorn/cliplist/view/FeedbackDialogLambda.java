/*
 * Zero-argument callback that shows the activity feedback dialog for one clip through a stored
 * FragmentManager. ClipActionListener creates it before the privacy policy dialog and invokes it
 * once the user accepts, so the fragment, manager and clip are fixed at tap time.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view;

import androidx.fragment.app.FragmentManager;

import clipmodel.ClipStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("PMD")
public final class FeedbackDialogLambda extends Lambda<Object> implements Function0<Object> {
    public final UnicornVideoClipsFragment methodModifier;
    public final FragmentManager methodModifier2;
    public final ClipStream methodModifier3;

    public FeedbackDialogLambda(final UnicornVideoClipsFragment l, final FragmentManager m,
                                final ClipStream n) {
        super(0);
        methodModifier = l;
        methodModifier2 = m;
        methodModifier3 = n;
    }

    /**
     * Returns Unit so it fits where a Kotlin no-argument function returning Unit is expected.
     */
    @Override
    public Object invoke() {
        final UnicornVideoClipsFragment fragment = this.methodModifier;
        final FragmentManager fragmentManager = this.methodModifier2;
        fragment.showActivityFeedback(fragmentManager, this.methodModifier3);
        return Unit.INSTANCE;
    }
}
