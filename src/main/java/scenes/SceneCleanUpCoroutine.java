package scenes;

import bs.d_2;

import bv.b0_2;

import ds.e_2;
import ds.i_2;

import is.p_2;

import xr.o_2;

@e_2(c = "com.caldeto.tc2.scenes.viewmodel.SceneViewModel$cleanUpViewModel$1", f = "SceneViewModel.kt", l = {}, m = "invokeSuspend")
public final class SceneCleanUpCoroutine extends i_2 implements p_2 {
    public final SceneDetailViewModel viewModel;

    public SceneCleanUpCoroutine(SceneDetailViewModel sceneDetailViewModel, d_2<? super SceneCleanUpCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = sceneDetailViewModel;
    }

    @Override
    public final d_2<o_2> create(Object value, d_2<?> continuation) {
        return (d_2<o_2>) (d_2) new SceneCleanUpCoroutine(this.viewModel, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SceneCleanUpCoroutine) (Object) create((b0_2) scope, (d_2) continuation)).invokeSuspend(o_2.a);
    }

    // Always returns o_2.a directly, never the suspended marker, so callers resume at once.
    @Override
    public final Object invokeSuspend(Object result) {
        cs.a_2 suspended = cs.a_2.COROUTINE_SUSPENDED;
        ym.b_2.K1(result);
        // Stop observing the scene list once the view model is cleaned up
        this.viewModel.sceneListResult.i(this.viewModel.sceneListObserver);
        return o_2.a;
    }
}
