/*
 * Lists the location's locks below a leading "None" row and records the tapped row's lock ID in
 * the flow arguments. onCreateView builds an empty single-choice adapter and shows "None" at once.
 * It then requests the lock list for the cached user, and onResponse replaces the kept locks and
 * redraws through showLocks. The adapter rows are offset by one from the locks list: row n+1 is
 * locks[n].
 */
package com.caldeto.tc2.ellefen.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

import app.api.dispatch.RequestDispatcher;
import app.cache.CommonCache;
import app.subscription.RequestManager;
import app.ui.BaseDiyFragment;
import app.wifi.model.AutomationLockListResponse;
import automationrequests.LockListRequest;

/**
 * Wi-Fi doorbell set-up step ("LOCK_LIST") that lists the locks of the location (request 60) and
 * lets the user pick the one the doorbell is linked to, or none. The pick goes on to the next
 * steps in the arguments under "doorbell_lock_id" (-1 for none).
 */
public class DoorLockSelectionFragment extends BaseDiyFragment {

    /**
     * Read by later steps; -1 stands for no lock. Nothing is stored until a row is tapped.
     */
    public static final String LOCK_ID_KEY = "doorbell_lock_id";

    /**
     * Kept apart from the adapter's label strings so that a row position can be turned back into a
     * lock ID.
     */
    private final List<AutomationLockInfo> locks = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lockList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_door_lock_selection, container, false);
        lockList = view.findViewById(R.id.lock_list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        lockList.setAdapter(adapter);
        lockList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lockList.setOnItemClickListener((AdapterView<?> parent, View item, int position, long id) -> {
            // arguments can be null here, so initArguments runs before the put.
            if (arguments == null) {
                initArguments();
            }
            // Row 0 is "None"; the others are the locks in list order.
            arguments.putLong(LOCK_ID_KEY, position == 0 ? -1L : locks.get(position - 1).getLockID());
        });
        showLocks();
        // Without cached user info, the request is sent with user ID 0.
        long userId = CommonCache.getInstance().userInfo != null ? CommonCache.getInstance().userInfo.getUserID() : 0L;
        RequestManager.INSTANCE.makeRequest(new LockListRequest(userId), RequestDispatcher.getInstance(), this);
        return view;
    }

    @Override
    public void onResponse(BaseResponseModel response) {
        // Only a response to request 60 with a non-null list replaces the locks; a null list keeps
        // the rows already shown.
        if (response.getApiKey() == 60 && ((AutomationLockListResponse) response).lockInfoList != null) {
            locks.clear();
            locks.addAll(((AutomationLockListResponse) response).lockInfoList);
            showLocks();
        }
    }

    private void showLocks() {
        // adapter is null before onCreateView, so a call made then does nothing.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        adapter.add(getString(R.string.none));
        for (AutomationLockInfo lock : locks) {
            adapter.add(lock.getLockName());
        }
        adapter.notifyDataSetChanged();
    }
}
