/*
 * Shows one dealer message, with its title, text and date, from a parcelable passed in the
 * arguments. On resume it marks the message read. When the cached user's marketing default value
 * is 1, it also sends a SessionRequest for the message id through RequestManager, with this
 * fragment as the callback. A loading message appears when the request is subscribed and is
 * cleared by a response or a failure, but only while the fragment is visible.
 */
package com.caldeto.tc2.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.request5.SessionRequest;
import app.home.events.RequestDispatcher;
import app.subscription.RequestManager;

public class DealerMessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Must be non-null before onCreateView and onResume, which both dereference it. Both onCreate
     * branches take it from the arguments.
     */
    public DealerMessageInfoData messageInfo;
    public int messageId;
    public static final int NO_REQUEST_CODE = 0;

    @Override
    public final void onSubscribed(int reason) {
        showProgress(getString(R.string.loading_dealer_messages));
    }

    @Override
    public final void onResponse(BaseResponseModel responseModel) {
        if (getIsVisible()) {
            dismissProgressBar();
        }
    }

    @Override
    public final void onResult(int requestCode, ApiFailedException e) {
        if (getIsVisible()) {
            dismissProgressBar();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The message is taken from the arguments; the id and read state are restored from the
            // saved values.
            messageInfo = getArguments().getParcelable("dealer_message_info");
            savedInstanceState.getString("dealer_message_data");
            messageId = savedInstanceState.getInt("dealer_message_id");
            savedInstanceState.getString("dealer_message_title");
            // The restored read state overrides the value from the parcel, so a message marked
            // read in onResume stays read after the fragment is recreated.
            messageInfo.readState = savedInstanceState.getInt("dealer_message_read_state");
            savedInstanceState.getInt("dealer_message_priority");
        } else {

            Bundle bundle = getArguments();
            if (bundle != null) {
                 messageInfo = bundle.getParcelable("dealer_message_info");
                 // The id comes from the parcel on first creation; after recreation it is restored
                 // from saved state instead.
                 messageId = messageInfo.messageId;
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dealer_message_detail, container, false);

        TextView messageData = view.findViewById(R.id.message_data);
        TextView messageDate = view.findViewById(R.id.message_date);
        TextView messageTitle = view.findViewById(R.id.message_title);

        // When the formatter returns null, the raw date string is shown unchanged.
        String formattedDate = DateUtils2.formatUsDateTimeShort(messageInfo.date);
        if(formattedDate == null) {
            messageDate.setText(messageInfo.date);
        } else {
            messageDate.setText(formattedDate);
        }

        messageData.setText(messageInfo.message);
        messageTitle.setText(messageInfo.title);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks the message read only on this in-memory object; onSaveInstanceState carries the
        // value across recreation.
        if (messageInfo.readState != 1) {
            messageInfo.readState = 1;
        }
        // Requires user info to be cached, since it is dereferenced without a check. The request
        // is sent on every resume while the marketing value is 1.
        if (CommonCache.getInstance().userInfo.getIsMarketingDefaultValue() == 1) {
            SessionRequest sessionRequest = new SessionRequest(messageId);
            RequestManager.INSTANCE.makeRequest(sessionRequest, RequestDispatcher.getInstance(), this, true);
        }
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read in onCreate.
        outState.putString("dealer_message_data", messageInfo.message);
        outState.putString("dealer_message_title", messageInfo.title);
        outState.putInt("dealer_message_id", messageInfo.messageId);
        outState.putInt("dealer_message_read_state", messageInfo.readState);
        outState.putInt("dealer_message_priority", messageInfo.priority);
    }
}
