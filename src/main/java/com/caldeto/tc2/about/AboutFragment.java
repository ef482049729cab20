/*
 * Backs the About screen, filling in the app version, asking for the API version and routing taps
 * on its rows. Every onResume sends request 18; onSubscribed shows the spinner, and onResponse,
 * onError or onResult hide it, but only while the fragment is visible. onClick picks an action by
 * view id: it forwards a code to navigator, opens the rating dialog, starts the transition
 * activity or sends logs in the background. In test-drive mode some rows are hidden and others
 * show a single "feature unavailable" dialog instead.
 */
package com.caldeto.tc2.about;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.home.events.RequestDispatcher;
import app.live.view.StreamListener;
import app.rating.AppRatingHelper;
import app.rating2.AppRatingFragment;
import app.request5.Request18;
import app.subscription.RequestManager;

import apierror.ApiFailedException;

import mvp.Presenter;

import logs.SendLogsTask;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.Objects;

import apiresponses.ApiVersionResponse;

import presenters.AboutPresenter;

import io.reactivex.rxjava3.core.Single;

import uischedulers.MainScheduler;

import schedulers.IoScheduler;

import subscriptions.SendLogsSubscription;

/**
 * about view
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener, AppRatingFragment.RatingListener {

	public static final int NONE = 0;

	/**
	 * Set in onAttach; it is checked for null before showing a toast or starting the transition
	 * activity.
	 */
	public Context context;

	public RelativeLayout sendLogsItemLayout;

	public RelativeLayout privacyItemLayout;

	/**
	 * Kept so cancelSendLogs can unsubscribe once a log send has finished.
	 */
	public SendLogsSubscription sendLogsSubscription;

	public ProgressBar progressSpinner;

	public AboutPresenter presenter;

	public TCTextView apiVersionView;

	public ConfirmationDialogFragment confirmationDialog;

	/**
	 * onClick hands it code 1 for the EULA row, 2 for privacy and 3 for the license row.
	 */
	public StreamListener navigator;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

	/**
	 * Handles request 18 only, casting the response to ApiVersionResponse to read its version
	 * string; any response that arrives while the fragment is not visible is dropped.
	 */
	@Override
	public void onResponse(BaseResponseModel response) {
		response.getApiKey();
		if (!getIsVisible()) {
			return;
		}

		if (response.getApiKey() == 18) {
			BaseFragment.setViewVisibility(progressSpinner, View.GONE);
			String apiVersionString = ((ApiVersionResponse)response).apiVersion;
			apiVersionView.setValidText(apiVersionString);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		// The presenter gets a reference back to this fragment, and getPresenter returns this same
		// instance.
		presenter = new AboutPresenter();
		presenter.view = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about,container,false);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * The API version is requested again each time the screen resumes, with this fragment as the
	 * callback for the subscribe, response, error and result calls.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//get api version
		RequestManager.INSTANCE.makeRequest(new Request18(), RequestDispatcher.getInstance(), this);
	}

	@Override
	public Presenter getPresenter() {
		return presenter;
	}

	@Override
	public void onHighRating() {
		AppRatingHelper.INSTANCE.showPlayStoreDialog(getParentFragmentManager());
	}

	@Override
	public void onViewCreated(View view, Bundle savedState) {

		TCTextView tvAppVersion = view.findViewById(R.id.version_name);
		// The app version shown is a fixed string, not a value read at run time.
		tvAppVersion.setValidText("6.62.2.703.pr.");

		apiVersionView = view.findViewById(R.id.api_version_name);

		RelativeLayout progressSpinnerLayout = view.findViewById(R.id.progress_spinner_layout);
		// The spinner is looked up inside its own layout, and the three request-18 callbacks
		// toggle it.
		progressSpinner = (ProgressBar) progressSpinnerLayout.findViewById(R.id.progress_spinner);

		// hide send logs
		View sendLogsView = view.findViewById(R.id.send_logs_item_layout);
		// The send-logs row and its divider start out hidden, though the row still gets a click
		// listener below.
		sendLogsView.setVisibility(View.GONE);
		View sendLogsDivider = view.findViewById(R.id.send_logs_divider);
		sendLogsDivider.setVisibility(View.GONE);

		privacyItemLayout = view.findViewById(R.id.privacy_item_layout);

		// eula
		TCTextView eulaTextView = view.findViewById(R.id.eula_text_view);

		// eula
		RelativeLayout eulaItemLayout = (RelativeLayout) view.findViewById(R.id.eula_item_layout);

		// app version
		RelativeLayout appVersionItemLayout = (RelativeLayout) view.findViewById(R.id.app_verison_item_layout);

		// licence
		RelativeLayout licenseItemLayout = (RelativeLayout) view.findViewById(R.id.license_item_layout);

		//api version
		RelativeLayout apiVersionLayout = view.findViewById(R.id.api_version_item_layout);

		//rating
		RelativeLayout ratingLayout = view.findViewById(R.id.rate_this_app_layout);

		// whats new
		RelativeLayout whatsNewLayout = (RelativeLayout) view.findViewById(R.id.whats_new_layout);

		// send logs
		sendLogsItemLayout = (RelativeLayout) view.findViewById(R.id.send_logs_item_layout);

		// Setting onclick listener
		eulaItemLayout.setOnClickListener(this);
		// Every row uses this fragment as its listener, so all taps arrive at onClick, which tells
		// them apart by view id.
		appVersionItemLayout.setOnClickListener(this);
		licenseItemLayout.setOnClickListener(this);
		apiVersionLayout.setOnClickListener(this);
		ratingLayout.setOnClickListener(this);
		whatsNewLayout.setOnClickListener(this);
		sendLogsItemLayout.setOnClickListener(this);
		privacyItemLayout.setOnClickListener(this);

		// In test-drive mode the EULA, API version and rating rows are removed, and onClick shows
		// the unavailable dialog for what's new and privacy instead.
		if (DeviceUtils.isTestDrive()) {
			BaseFragment.setVisibilityAll(View.GONE, eulaItemLayout,apiVersionLayout,ratingLayout);
		}

	}

	/**
	 * Shows at most one dialog at a time. The field stays non-null while it is open and is cleared
	 * when the dialog is confirmed or cancelled, so nothing shows while the fragment is hidden.
	 */
	public void showFeatureUnavailableDialog(String msg, String shortMsg) {
		if (getIsVisible() && confirmationDialog == null) {
			confirmationDialog = new ConfirmationDialogFragment();
			confirmationDialog.setDialogContent(null, msg, null,shortMsg,
					new ConfirmationDialogFragment.OkCancelListener() {
						@Override
						public void onConfirm(DialogInterface dialog) {
							confirmationDialog = null;
						}

						@Override
						public void onCancel2(DialogInterface dialog) {
							confirmationDialog = null;
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel dest, int flags) {
						}
					});
			// The tag names the dialog in the activity's fragment manager.
			confirmationDialog.show(requireActivity().getSupportFragmentManager(), "FeatureNotAvailable for Test drive");
		}

	}

	/**
	 * The spinner for request 18 is shown here and hidden again by onResponse, onError or
	 * onResult.
	 */
	@Override
	public void onSubscribed(int apiKey) {
		if (apiKey == 18) {
			BaseFragment.setViewVisibility(progressSpinner, View.VISIBLE);
		}
	};

	@Override
	public boolean onError(int apiKey, Exception e) {

		Objects.toString(e);

		// Base error handling and hiding the spinner only run while visible; either way the method
		// returns true.
		if (getIsVisible()) {
			super.onError(apiKey, e);

			if (apiKey == 18) {
				BaseFragment.setViewVisibility(progressSpinner, View.GONE);
			}
		}

		return true;
	}

	/**
	 * Stops the send only if a subscription exists and is still active, so calling it twice or
	 * before any send does nothing.
	 */
	public void cancelSendLogs() {
		if (sendLogsSubscription != null) {
			if (!sendLogsSubscription.isUnsubscribed()) {
				sendLogsSubscription.unsubscribe();
			}
		}
	}

	/**
	 * The send has ended: the row can be tapped again and the outcome is shown.
	 */
	public void onLogsSent(String message) {
		dismissProgressBar();
		sendLogsItemLayout.setClickable(true);
		// An empty message shows no toast, and neither does a detached fragment with no context.
		if (context != null && !message.isEmpty()) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		cancelSendLogs();
	}

	@Override
	public void onResult(int request, ApiFailedException cause) {
		int errorCode = cause.resultCode;
		if (!getIsVisible()) {
			return;
		}

		// Only request 18 owns the spinner, so a failed result for any other request leaves it as
		// it is.
		if (request == 18) {
			BaseFragment.setViewVisibility(progressSpinner, View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.eula_item_layout) {
			navigator.onError(1);
		} else if (v.getId() == R.id.license_item_layout) {
			navigator.onError(3);
		} else if (v.getId() == R.id.rate_this_app_layout) {
			AppRatingHelper.INSTANCE.showRatingDialog(getParentFragmentManager(), this,true);
		} else if (v.getId() == R.id.whats_new_layout) {
			if (DeviceUtils.isTestDrive()) {
				showFeatureUnavailableDialog(getString(R.string.msg_this_feature_is),
						getString(R.string.ok));
			} else {
				if (context != null) {
					UIUtils.startTransitionActivity(context);
				}
			}
		} else if (v.getId() == R.id.send_logs_item_layout) {
			// The row stays unclickable until onLogsSent runs, so a second tap cannot start a
			// second send.
			sendLogsItemLayout.setClickable(false);

				showLoading2();

				// SendLogsTask runs on the IO scheduler and its result is delivered on the main
				// thread. On success the task's message reaches onLogsSent; on failure a fixed
				// "not sent" string does, so both paths re-enable the row and dispose the
				// subscription.
				Single<String> observable = Single.fromCallable(new SendLogsTask(1, this));
				sendLogsSubscription = new SendLogsSubscription(observable
						.subscribeOn(IoScheduler.io())
						.observeOn(MainScheduler.mainThread())
						.subscribe(
								message -> onLogsSent(message),
								error -> onLogsSent(getString(R.string.msg_logs_not_sent))));

		} else if(v.getId() == R.id.privacy_item_layout) {
			if(DeviceUtils.isTestDrive()){
				showFeatureUnavailableDialog(getString(R.string.msg_this_feature_is),
						getString(R.string.ok));
			}else{
				navigator.onError(2);
			}
		}
	}
}
