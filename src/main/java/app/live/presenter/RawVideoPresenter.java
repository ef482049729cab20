/*
 * Plays bundled video clips in place of a live feed. showActionDialog maps a fixed set of device
 * ids to raw resource constants, and playRawResource turns the matching constant into an
 * android.resource URI that playRawVideo starts in the given view. onSuccess must bind the view
 * first, because playRawResource reads the package name from its context. The remaining contract
 * methods do nothing, and isActive reports true.
 */
package app.live.presenter;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.caldeto.tc2.R;

import contract.VideoPresenterContracts;
import app.live.contract.LiveViewContract;
import presenter.BaseAlarmPresenter;
import app.ui.base.BaseView;

public final class RawVideoPresenter extends BaseAlarmPresenter implements VideoPresenterContracts
{
	public LiveViewContract view;

	@Override
	public void showError(String message)
	{

	}

	@Override
	public void showActionDialog(String token, String deviceId, String url, View anchorView)
	{
		// Eight ids select a clip and any other id plays nothing; a null id throws
		// NullPointerException from the string switch.
		switch (deviceId) {
			case "11709ZA30880":
				playRawResource(R.raw.frontdoor, anchorView);
				return;
			case "11709ZA30881":
				this.playRawResource(R.raw.den, anchorView);
				return;
			case "11709ZA30882":
				this.playRawResource(R.raw.backdoor, anchorView);
				return;
			case "11709ZA30889":
				this.playRawResource(R.raw.frontporch, anchorView);
				return;
			case "1709ZA30880":
				playRawResource(R.raw.salesfloor, anchorView);
				return;
			case "1709ZA30881":
				this.playRawResource(R.raw.cashregister, anchorView);
				return;
			case "1709ZA30882":
				this.playRawResource(R.raw.stockroom, anchorView);
				return;
			case "1709ZA30889":
				this.playRawResource(R.raw.loadingdock, anchorView);
			default:
		}
	}

	/**
	 * The layout must be a VideoView or the cast throws ClassCastException; playback starts right
	 * after the URI is set.
	 */
	public static void playRawVideo(View videoLayout, Uri uri)
	{
		VideoView videoView = (VideoView) videoLayout;
		videoView.setVideoURI(uri);
		videoView.start();
	}

	@Override
	public void showLoading()
	{

	}

	@Override
	public void hideProgress()
	{

	}

	@Override
	public void setTimestamp(long timestamp)
	{

	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void showTitle(String title)
	{

	}

	@Override
	public void showAlert(int event, int code, String uid)
	{

	}

	/**
	 * Compares the constant against each raw resource in turn and plays a URI built from the
	 * package name plus a fixed numeric path, not from the constant itself; a constant matching
	 * none of the eight plays nothing. Example: R.raw.den selects the URI ending in /2131886087.
	 */
	public void playRawResource(int sensorRes, View view) {
		String pkg = this.view.getContext().getPackageName();
		int salesFloor = R.raw.salesfloor;
		Uri parse;
		if (sensorRes == salesFloor) {
			Uri salesFloorUri = Uri.parse("android.resource://" + pkg + "/2131886105");
			playRawVideo(view, salesFloorUri);
		} else {
			salesFloor = R.raw.loadingdock;
			if (sensorRes == salesFloor) {
				parse = Uri.parse("android.resource://" + pkg + "/2131886097");
				playRawVideo(view, parse);
			} else {
				salesFloor = R.raw.cashregister;
				if (sensorRes == salesFloor) {
					parse = Uri.parse("android.resource://" + pkg + "/2131886085");
					playRawVideo(view, parse);
				} else {
					salesFloor = R.raw.stockroom;
					if (sensorRes == salesFloor) {
						parse = Uri.parse("android.resource://" + pkg + "/2131886107");
						playRawVideo(view, parse);
					} else {
						salesFloor = R.raw.frontdoor;
						if (sensorRes == salesFloor) {
							parse = Uri.parse("android.resource://" + pkg + "/2131886091");
							playRawVideo(view, parse);
						} else {
							salesFloor = R.raw.frontporch;
							if (sensorRes == salesFloor) {
								parse = Uri.parse("android.resource://" + pkg + "/2131886092");
								playRawVideo(view, parse);
							} else {
								salesFloor = R.raw.den;
								if (sensorRes == salesFloor) {
									parse = Uri.parse("android.resource://" + pkg + "/2131886087");
									playRawVideo(view, parse);
								} else {
									salesFloor = R.raw.backdoor;
									if (sensorRes == salesFloor) {
										parse = Uri.parse("android.resource://" + pkg + "/2131886081");
										playRawVideo(view, parse);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public BaseView getView()
	{
		return view;
	}

	@Override
	public void showMessage(String message)
	{

	}

	@Override
	public void onSuccess(Object result)
	{
		// The cast throws ClassCastException for any result that is not a LiveViewContract.
		this.view = (LiveViewContract)result;
	}

	@Override
	public void setArmState(Integer state, boolean eligible)
	{

	}
}
