/*
 * Coroutine body that puts ClipsSearchFragment into its empty-results state. It turns off progress
 * and hides the search header, filter layout, clip list, clips layout and footer. It then fills
 * the no-results text from a string resource and shows it. create and invoke follow the
 * SuspendLambda contract: each launch gets a fresh instance, which runs invokeSuspend once with
 * Unit.
 */
package app.events.clips;

import android.view.View;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.events.filter.view.ClipsSearchFragment;

import app.databinding.ClipsSearchBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import util.ViewFinder;

@DebugMetadata(c = "com.caldeto.tc2.events.filter.view.ClipsSearchFragment$onClipResponseReceived$1", f = "ClipsSearchFragment.kt", l = {}, m = "invokeSuspend")
public final class ClipsResponseCoroutine extends SuspendLambda implements Function2 {
    public final ClipsSearchFragment fragment;

    public ClipsResponseCoroutine(ClipsSearchFragment clipsSearchFragment, Continuation<? super ClipsResponseCoroutine> continuation) {
        // An arity of 2 matches the two arguments invoke receives: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = clipsSearchFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start makes a new instance bound to the same fragment, because a SuspendLambda
        // instance runs only once.
        return (Continuation<Unit>) (Continuation) new ClipsResponseCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is not used by the body; invokeSuspend is started with Unit.INSTANCE.
        return ((ClipsResponseCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(obj);
        int i = ClipsSearchFragment.INITIAL_INDEX;
        ClipsSearchFragment clipsSearchFragment = this.fragment;
        // This call does not depend on the binding. If the binding is null, it is the only visible
        // effect.
        clipsSearchFragment.showProgress(false);
        ClipsSearchBinding clipsSearchBinding = clipsSearchFragment.binding;
        View footerView = null;
        // Each view is read through a null check on the binding, which becomes null once the
        // fragment's view is gone.
        View view = clipsSearchBinding != null ? clipsSearchBinding.searchHeader : null;
        if (view != null) {
            // 8 is View.GONE, so hidden views take up no layout space.
            view.setVisibility(8);
        }
        ClipsSearchBinding clipsSearchBinding2 = clipsSearchFragment.binding;
        View filterView = clipsSearchBinding2 != null ? clipsSearchBinding2.filterLayout : null;
        if (filterView != null) {
            filterView.setVisibility(8);
        }
        ClipsSearchBinding clipsSearchBinding3 = clipsSearchFragment.binding;
        View recyclerView = clipsSearchBinding3 != null ? clipsSearchBinding3.clipsRecyclerView : null;
        if (recyclerView != null) {
            recyclerView.setVisibility(8);
        }
        ClipsSearchBinding clipsSearchBinding4 = clipsSearchFragment.binding;
        View clipsView = clipsSearchBinding4 != null ? clipsSearchBinding4.clipsLayout : null;
        if (clipsView != null) {
            clipsView.setVisibility(8);
        }
        ClipsSearchBinding clipsSearchBinding5 = clipsSearchFragment.binding;
        TextView textView = clipsSearchBinding5 != null ? clipsSearchBinding5.noResultsText : null;
        if (textView != null) {
            // The text is set before the view is made visible, so the message shows with the
            // correct wording.
            textView.setText(clipsSearchFragment.getString(R.string.msg_no_results_found));
        }
        ClipsSearchBinding clipsSearchBinding6 = clipsSearchFragment.binding;
        View textView2 = clipsSearchBinding6 != null ? clipsSearchBinding6.noResultsText : null;
        if (textView2 != null) {
            // 0 is View.VISIBLE.
            textView2.setVisibility(0);
        }
        ClipsSearchBinding clipsSearchBinding7 = clipsSearchFragment.binding;
        if (clipsSearchBinding7 != null) {
            footerView = clipsSearchBinding7.footerLayout;
        }
        if (footerView != null) {
            footerView.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
