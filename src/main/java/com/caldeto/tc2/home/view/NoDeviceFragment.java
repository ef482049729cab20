/*
 * Shows the no-device layout with a sign-out button. Creating the view clears the request
 * manager's subscription map. The button sends a LogoutRequest with callbacks tied to the activity
 * and opens the login screen straight away.
 */
package com.caldeto.tc2.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.subscription.RequestManager;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.data.model.request.login.LogoutRequest;
import com.caldeto.tc2.core.view.ActivityRequestCallbacks;
import com.caldeto.tc2.core.view.BaseActivity;
import network.ApiRequestHandler;

public class NoDeviceFragment extends BaseFragment {
    public Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Runs on every view creation, including each time the view is rebuilt.
        RequestManager.INSTANCE.clearSubscriptionMap();
        View inflate = layoutInflater.inflate(R.layout.fragment_no_device, viewGroup, false);
        ((Button) inflate.findViewById(R.id.nosecurity_signout_button)).setOnClickListener(v -> {
            // Signs out: the session is closed on the server and the login screen opens.
            BaseActivity activity = (BaseActivity) requireActivity();
            RequestManager.INSTANCE.makeRequest(new LogoutRequest(), ApiRequestHandler.getInstance(), new ActivityRequestCallbacks(activity));
            // Starts the login screen right after makeRequest returns, without waiting for the
            // logout reply.
            BaseActivity.startLoginScreen(activity, activity, false);
        });
        return inflate;
    }
}
