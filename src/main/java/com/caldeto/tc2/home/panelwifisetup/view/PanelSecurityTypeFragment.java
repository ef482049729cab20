/*
 * Shows the Wi-Fi security types from a string-array resource in a list, passing the current type
 * to the adapter. The network name, user name and password entered on the previous screen are
 * carried through unchanged. Values arrive as fragment arguments in onCreate, and goBack repacks
 * them with initArguments and navigates to WIFI_ADD_NETWORK.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import app.ui.BaseDiyFragment;
import wifi.setup.WifiListAdapter;

import java.util.Objects;

public class PanelSecurityTypeFragment extends BaseDiyFragment implements WifiListAdapter.Listener {

    public WifiListAdapter securityAdapter;
    public TCRecyclerView securityList;
    /**
     * Index into edimax_security_list. The default 0 is used when arguments are missing or lack
     * the key.
     */
    public int securityType = 0;
    public String networkName;
    public String userName;
    public String password;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()) {
            securityType = getArguments().getInt("SECURITY_TYPE", 0);
            networkName = getArguments().getString("NETWORK_NAME", null);
            userName = getArguments().getString("USERNAME", null);
            password = getArguments().getString("PASSWORD", null);
        }

        // Retaining the instance keeps these field values across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edimax_security, container, false);

        UIUtils.hideKeyboard(requireActivity(), view);
        Objects.requireNonNull(requireActivity());
        ((PanelEnrollmentActivity) requireActivity()).setToolbarTitle(getResources().getString(R.string.msg_add_new_network_small));

        securityList = (TCRecyclerView) view.findViewById(R.id.security_list);

        String[] securities = getResources().getStringArray(R.array.edimax_security_list);
        // The adapter receives the current type along with the list of names and this fragment as
        // its listener.
        securityAdapter = new WifiListAdapter(securities, this, securityType);

        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        securityList.setHasFixedSize(true);
        requireActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        securityList.setLayoutManager(layoutManager);
        securityList.setAdapter(securityAdapter);

        Objects.requireNonNull(requireActivity());
        ((DIYBaseActivity) requireActivity()).setNextButtonText(getString(R.string.done_caps));
        return view;
    }

    @Override
    public final void goBack() {
        initArguments();
        navigateTo("WIFI_ADD_NETWORK");
    }

    @Override
    public final void initArguments() {
        super.initArguments();
        // The type is always written. The name goes through if it is non-empty, the user name only
        // for types 4 and above, and the password for any type except 0. For example, type 2 with
        // user "bob" and password "x" passes "x" but drops "bob".
        arguments.putInt("SECURITY_TYPE", securityType);
        if (!TextUtils.isEmpty(networkName)) {
            arguments.putString("NETWORK_NAME", networkName);
        }
        if (securityType >= 4 && !TextUtils.isEmpty(userName)) {
            arguments.putString("USERNAME", userName);
        }
        if (securityType != 0 && !TextUtils.isEmpty(password)) {
            arguments.putString("PASSWORD", password);
        }
    }
}
