package app.webrtc;

import app.camera2.CamerasManager;

import bv.b0_2;
import bv.c0_2;
import bv.p0_2;

import common.ViewFinder;

import is.p_2;

import settings.payload.RequestParameters;

import app.request6.OperationRequest;

import xr.o_2;

/**
 * Live stream presenter for Gen5 cameras.
 */
public final class Gen5LiveStreamPresenter extends WebRtcViewerPresenter {
    @Override
    public void stopStreaming() {
        // Local stream cleanup runs first, then StopRemoteStreamingTask is handed off to send the
        // remote stop request.
        cleanUpStream();
        yr.m_2.o(c0_2.a(p0_2.c), null, new StopRemoteStreamingTask(null), 3);
    }

    // Sends the stop-streaming request for the selected camera.
    @ds.e_2(c = "com.caldeto.tc2.video.unicorn.interfaces.Gen5VideoLiveStreamPresenter$stopRemoteStreaming$1", f = "Gen5VideoLiveStreamPresenter.kt", l = {}, m = "invokeSuspend")
    final class StopRemoteStreamingTask extends ds.i_2 implements p_2 {
        public StopRemoteStreamingTask(bs.d_2<? super StopRemoteStreamingTask> continuation) {
            super(2, (bs.d_2) continuation);
        }

        @Override
        public bs.d_2<o_2> create(Object value, bs.d_2<?> continuation) {
            return (bs.d_2<o_2>) (bs.d_2) new StopRemoteStreamingTask((bs.d_2) continuation);
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            // Each invocation builds a fresh task from create and runs it with o_2.a as its input.
            return ((StopRemoteStreamingTask) (Object) create((b0_2) scope, (bs.d_2) continuation)).invokeSuspend(o_2.a);
        }

        @Override
        public Object invokeSuspend(Object result) {
            cs.a_2 coroutineSingletons = cs.a_2.COROUTINE_SUSPENDED;
            ViewFinder.throwOnFailure(result);
            RequestParameters requestParameters = new RequestParameters();
            // Request id -1 with the "home.do.stopstreaming" action and an empty final argument.
            OperationRequest operationRequest = new OperationRequest(-1, requestParameters, "home.do.stopstreaming", "");
            StreamView streamView = Gen5LiveStreamPresenter.this.view;
            // The view is read once into a local. If it is null, String.valueOf receives null and
            // deviceId becomes the text "null".
            operationRequest.deviceId = String.valueOf(streamView != null ? new Integer(streamView.getSelectedId()) : null);
            CamerasManager camerasManager = CamerasManager.instance;
            // Throws NullPointerException if CamerasManager.instance is unset, before the static
            // control call runs.
            camerasManager.getClass();
            CamerasManager.controlUnicornCamera(operationRequest);
            return o_2.a;
        }
    }
}
