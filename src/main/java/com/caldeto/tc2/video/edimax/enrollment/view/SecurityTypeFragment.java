/*
 * Lets the user choose a Wi-Fi security type while adding a network by hand, then returns to the
 * "WIFI_ADD_NETWORK" page. The type, network name, username and password arrive as arguments. The
 * list shown is picked by panel code. goBack writes the current values back into the arguments
 * before navigating.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.settings2.AppSettings;
import app.ui.BaseDiyFragment;

import adapters.SecurityAdapter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import java.util.Objects;

public class SecurityTypeFragment extends BaseDiyFragment implements SecurityAdapter.Listener {

    public TCRecyclerView recyclerView;
    public SecurityAdapter adapter;
    /**
     * Index of the chosen row in the security list; it defaults to 0 when no argument is given and
     * is written back as SECURITY_TYPE.
     */
    public int securityType = 0;
    public String networkName;
    public String username, password;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            securityType = getArguments().getInt("SECURITY_TYPE", 0);
            networkName = getArguments().getString("NETWORK_NAME", null);
            username = getArguments().getString("USERNAME", null);
            password = getArguments().getString("PASSWORD", null);
        }
        // Retaining the instance keeps these fields across a configuration change without reading
        // the arguments again.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edimax_security, container, false);
        UIUtils.hideKeyboard(getActivity(), view);
        ((CameraEnrollmentActivity) Objects.requireNonNull(getActivity())).setToolbarTitle(getResources().getString(R.string.msg_add_new_network_small));
        recyclerView = (TCRecyclerView) view.findViewById(R.id.security_list);
        String[] list;
        // A panel code of "CA" selects a different string array; securityType is used as the
        // selected index in whichever list is shown.
        if (AppSettings.getInstance().getPanelCode().equalsIgnoreCase("CA"))
            list = getResources().getStringArray(R.array.edimax_c2_security_list);
        else list = getResources().getStringArray(R.array.edimax_security_list);
        adapter = new SecurityAdapter();
        adapter.setItems(list);
        adapter.setListener(this);
        adapter.setSelectedIndex(securityType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((DIYBaseActivity) Objects.requireNonNull(getActivity())).setNextButtonText(getString(R.string.done_caps));
        return view;
    }

    @Override
    public void onSecurityTypeSelected(int securityType) {
        this.securityType = securityType;
        // The whole list is redrawn after the new type is stored.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void initArguments() {
        super.initArguments();
        arguments.putInt("SECURITY_TYPE", securityType);
        if (!TextUtils.isEmpty(networkName)) {
            arguments.putString("NETWORK_NAME", networkName);
        }
        // The username is only passed for types 4 and up, and the password for any type but 0. For
        // example, type 0 sends neither, while type 4 with both fields filled sends both.
        if (securityType >= 4 && !TextUtils.isEmpty(username)) {
            arguments.putString("USERNAME", username);
        }
        if (securityType != 0 && !TextUtils.isEmpty(password)) {
            arguments.putString("PASSWORD", password);
        }
    }

    @Override
    public final void goBack() {
        initArguments();
        navigateTo("WIFI_ADD_NETWORK");
    }

}
