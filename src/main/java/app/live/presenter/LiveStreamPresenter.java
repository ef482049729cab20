/*
 * Drives one live camera session through the shared LiveManager. onSuccess must run first, because
 * it binds the view and registers the view's listener. showActionDialog then connects to a device
 * and records its id. showAlert turns event and code pairs into message codes, and messageHandler
 * maps those onto view callbacks; on a successful connection it either requests device settings or
 * starts RTSP playback. setArmState picks the SDP stream name and starts playback, and showMessage
 * stops the stream, disconnects and reports the session start time.
 */
package app.live.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldeto.tc2.core.utils.LogUtils;
import com.edimax.honlivesdk.ConnectData;
import com.edimax.honlivesdk.JsonUtils;
import com.edimax.honlivesdk.LiveManager;
import com.edimax.honlivesdk.StartRTSPData;
import com.edimax.honlivesdk.StartTalkData2;
import com.edimax.honlivesdk.UIDdata;

import contract.VideoPresenterContracts;
import app.live.contract.LiveViewContract;
import app.model.request.DeleteRequest;
import app.model.request.EdiMaxSettingsRequest;
import app.model.request.PageRequest;
import presenter.BaseAlarmPresenter;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import app.ui.base.BaseView;

import java.util.Objects;

public final class LiveStreamPresenter extends BaseAlarmPresenter implements VideoPresenterContracts
{
	/**
	 * Both view and liveManager are null until onSuccess runs, and most methods dereference one of
	 * them.
	 */
	public LiveViewContract view;

	public LiveManager liveManager;

	/**
	 * Stays true until the first successful connect event and is never reset here, so startTime
	 * keeps the first connection's time across later reconnects.
	 */
	public boolean firstStart = true;
	/**
	 * deviceId is overwritten by both connect and talk calls and feeds every later request;
	 * sdpName stays null until setArmState chooses a stream, and that decides how message 333 is
	 * handled.
	 */
	public String deviceId, sdpName;
	/**
	 * Milliseconds since the epoch, zero until the first connect; showMessage hands it to the view
	 * when the session ends.
	 */
	public long startTime;

	@Override
	public void onSuccess(Object result)
	{
		// The cast throws ClassCastException for any result that is not a LiveViewContract.
		view = (LiveViewContract)result;
		liveManager = LiveManager.getInstance();
		liveManager.setLiveCallbackListener(view.getLiveCallbackListener());
	}

	@Override
	public void showError(String message)
	{
		// Serializes the message string to JSON and passes it to stopTalk, the counterpart of the
		// startTalk call in showTitle.
		String json = JsonUtils.jsonFromObject(message);
		this.liveManager.stopTalk(json);
	}

	@Override
	public void showActionDialog(String token, String deviceId, String url, View anchorView)
	{
		this.deviceId = deviceId;
		// Builds connection data from the token, device id and URL with rule 0, serializes it and
		// asks the manager to connect; the stored deviceId is reused by later stream, settings and
		// page requests.
		ConnectData connectData = new ConnectData();
		connectData.devid = deviceId;
		connectData.token = token;
		connectData.rule = 0;
		connectData.url = url;
		String json = JsonUtils.jsonFromObject(connectData);
		this.liveManager.connect(json);
	}

	@Override
	public void showTitle(String title)
	{
		LogUtils.log("Edimax - PTT Invoked");

		this.deviceId = title;
		// The title argument is treated as a device id and stored as deviceId, then the parameter
		// is reused to carry the JSON payload with volume 10 and audio source 1.
		StartTalkData2 talkData = new StartTalkData2();
		talkData.devid = title;
		talkData.volume = 10;
		talkData.audiosource = 1;
		title = JsonUtils.jsonFromObject(talkData);
		this.liveManager.startTalk(title);
	}

	@Override
	public void showLoading() {
		// The view is told to prepare before the manager captures a frame; when no frame comes
		// back the method returns without showing anything.
		this.view.prepareScreenshot();
		Bitmap screenShot = this.liveManager.getScreenShot();
		if (screenShot == null) {
			return;
		}
		this.view.showScreen(screenShot);
	}

	@Override
	public void hideProgress() {
		// Sends a page request for the current deviceId through the shared request manager, with
		// the camera request handler and the view's subscription source.
		PageRequest request = new PageRequest(this.deviceId);
		CameraRequestHandler handler = CameraRequestHandler.getInstance();
		RequestManager.INSTANCE.makeRequest(request, handler, this.view.getSource());
	}

	@Override
	public void showMessage(String message) {
		// Stops streaming and then disconnects, each with a freshly serialized id, before
		// reporting the session end; if no connection ever succeeded, startTime is still 0.
		String msg = JsonUtils.jsonFromObject(UIDdata.createNewUIDdata(message));
		this.liveManager.stopLiveStreaming(msg);

		msg = JsonUtils.jsonFromObject(UIDdata.createNewUIDdata(message));
		this.liveManager.disconnect(msg);

		view.onStreamSessionEnded(startTime);
	}

	@Override
	public void showAlert(int event, int code, String uid) {
		Objects.toString(this.liveManager);
		// Event 1: codes 0 and -21 count as a connection, posting 333 and stamping startTime once;
		// -22 is ignored; any other code tears the session down and posts 222, which the handler
		// turns into onConnectFailed.
		if (event == 1) {
			if (code != 0) {
				if (code != -21) {
					if (code != -22) {
						LogUtils.log("Edimax - Stream Failed");
						this.showMessage(uid);
						this.messageHandler.sendEmptyMessage(222);
					}
					return;
				}
			}
			this.messageHandler.sendEmptyMessage(333);
			if (firstStart) {
				startTime = System.currentTimeMillis();
				firstStart = false;
			}
		} else {
			// Event 101: -20 and -23 tear down and post 111; -32 tears down and posts 555, so the
			// view gets onStreamTimeout; 0 posts -1001 and calls onStreamStarted directly; -26
			// posts 444; -36 posts 777; any other code posts 111 without tearing down. All other
			// events are ignored.
			if (event == 101) {
				if (code != -20) {
					if (code != -23) {
						if (code == -32) {
							this.showMessage(uid);
							LogUtils.log("Edimax - Stream Failed");
							this.messageHandler.sendEmptyMessage(555);
							return;
						}
						if (code == 0) {
							this.messageHandler.sendEmptyMessage(-1001);
							this.view.onStreamStarted();
							System.currentTimeMillis();
							return;
						}
						if (code == -26) {
							LogUtils.log("Edimax - Stream Failed");
							this.messageHandler.sendEmptyMessage(444);
							return;
						}
						if (code == -36) {
							this.messageHandler.sendEmptyMessage(777);
							return;
						}
						LogUtils.log("Edimax - Stream Failed");
						this.messageHandler.sendEmptyMessage(111);
						return;
					}
				}
				this.showMessage(uid);
				LogUtils.log("Edimax - Stream Failed");
				this.messageHandler.sendEmptyMessage(111);
			}
		}
	}

	/**
	 * Messages are handled on the looper of the thread that constructed the presenter, so view
	 * callbacks run there and not on the thread calling showAlert. Unknown codes are ignored, and
	 * returning false lets the Handler's own handleMessage run as well.
	 */
	public final Handler messageHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message)
		{
			LiveStreamPresenter store = LiveStreamPresenter.this;
			switch (message.what) {
				default:
					break;
				case 777:
					store.view.onStreamLost();
					break;
				case 666:
					store.view.onPlayFailed();
					break;
				case 222:
					store.view.onConnectFailed();
					break;
				case 333:
					// Without a chosen stream name, a settings request for the device is sent
					// instead of starting playback; once setArmState has set sdpName, later 333
					// messages start the stream directly.
					if (store.sdpName == null) {
						EdiMaxSettingsRequest request = new EdiMaxSettingsRequest(store.deviceId);
						CameraRequestHandler handler = CameraRequestHandler.getInstance();
						RequestManager.INSTANCE.makeRequest(request, handler, store.view.getSource());
						return false;
					}

					store.startStream();
					break;
				case 555:
					store.view.onStreamTimeout();
					break;
				case 444:
					store.view.onAuthFailed();
					break;
				case -1001:
					store.view.onStreamStopped();
					break;
				case 111:
					store.view.onStreamError();
					break;
			}

			return false;
		}
	});

	@Override
	public void setTimestamp(long timestamp) {
		DeleteRequest timestampRequest = new DeleteRequest(timestamp);
		CameraRequestHandler handler = CameraRequestHandler.getInstance();
		RequestManager.INSTANCE.makeRequest(timestampRequest, handler, this.view.getSource());
	}

	public void startStream() {
		LogUtils.log("Edimax - Stream Invoked");
		String sdp = this.sdpName;

		// Port 554 is the standard RTSP port; a null sdpName falls back to ipcam_h264.sdp, so
		// startStream can run before setArmState.
		String msg = JsonUtils.jsonFromObject(
				new StartRTSPData(
						this.deviceId,
						sdp == null ? "ipcam_h264.sdp" : sdp,
						554));

		this.liveManager.startLiveStreaming(msg, this.view.getRenderTarget());
	}

	@Override
	public void setArmState(Integer state, boolean eligible) {

		// Worked cases: state 0 or -1 picks ipcam_h264s1.sdp when eligible and ipcam_h264.sdp when
		// not; state 2 always picks ipcam_h264s1.sdp, first calling onSdpChanged when not
		// eligible; null, 1 and any other value use ipcam_h264.sdp.
		if (state == null) {
			sdpName = "ipcam_h264.sdp";
		} else {
			int stateValue = state;
			if (stateValue == -1 || stateValue == 0) {
				sdpName = eligible ?
						"ipcam_h264s1.sdp" :
						"ipcam_h264.sdp";
			} else if (stateValue == 1) {
				sdpName = "ipcam_h264.sdp";
			} else if (stateValue == 2) {
				if (!eligible) {
					view.onSdpChanged();
				}

				sdpName = "ipcam_h264s1.sdp";
			} else {
				// Any other state uses the default stream.
				sdpName = "ipcam_h264.sdp";
			}
		}

		// Playback is started on every call, even when the chosen name has not changed.
		startStream();
	}

	/**
	 * @return {@code false}
	 */
	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public BaseView getView()
	{
		return view;
	}
}
