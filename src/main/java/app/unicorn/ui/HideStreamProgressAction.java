package app.unicorn.ui;

import android.view.View;

import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment;

@ds.e_2(c = "com.caldeto.tc2.video.unicorn.view.FenixWatchLiveStreamFragment$hideStreamProgress$1", f = "FenixWatchLiveStreamFragment.kt", l = {}, m = "invokeSuspend")
public final class HideStreamProgressAction extends ds.i_2 implements is.p_2
{
    public final ClipsCalendarLiveStreamFragment fragment;

    // Keeps the fragment so that create can build a fresh copy for each start.
    public HideStreamProgressAction(final ClipsCalendarLiveStreamFragment clipsCalendarLiveStreamFragment, final bs.d_2<? super HideStreamProgressAction> continuation) {
        super(2, (bs.d_2) continuation);
        this.fragment = clipsCalendarLiveStreamFragment;
    }

    @Override
    public final bs.d_2<xr.o_2> create(final Object value, final bs.d_2<?> completion) {
        // Builds a new instance on every call; only the fragment is shared.
        return (bs.d_2<xr.o_2>) (bs.d_2) new HideStreamProgressAction(this.fragment, (bs.d_2) completion);
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((HideStreamProgressAction) (Object) this.create((bv.b0_2) value, (bs.d_2) completion)).invokeSuspend(xr.o_2.a);
    }

    // Hides the progress view if it still exists. 8 is View.GONE, so the view also gives up its
    // layout space.
    @Override
    public final Object invokeSuspend(final Object result) {
        final cs.a_2 coroutineSuspended = cs.a_2.COROUTINE_SUSPENDED;
        ym.b_2.K1(result);
        final View progressView = this.fragment.progressView;
        if (progressView != null) {
            progressView.setVisibility(8);
        }
        return xr.o_2.a;
    }
}
