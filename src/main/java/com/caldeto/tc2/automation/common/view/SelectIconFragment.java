/*
 * Lets the user pick one icon from a grid of IconOption entries and reports the choice to the host
 * activity. The caller must set devices, deviceName and the device fields before onCreateView.
 * With fewer than three options the icon_list_grid_2 grid is shown instead of icon_list. Each item
 * click moves the adapter's single selection mark, derives iconType from the position and records
 * the option's device type. Continue passes iconType, selectedPosition and deviceType to
 * SelectIconListener, which the host must implement, or the casts throw ClassCastException.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;
import com.caldeto.tc2.core.view.BaseFragment;

import java.util.List;

import app.automation.adapters.IconGridAdapter;
import panel.model.IconOption;

public class SelectIconFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public static final int DEFAULT_INT = 0;

	public IconGridAdapter iconAdapter;
	public List<IconOption> devices;
	public SelectIconListener listener;
	public Button continueButton;
	/**
	 * Stays -1 until the first icon click, and is passed unchanged to the listener if Continue
	 * fires before any click.
	 */
	public int selectedPosition = -1;
	/**
	 * The host context from onAttach, used both as the adapter's context and as the listener.
	 */
	public Context context9;
	public int iconType;
	public int deviceType;
	public String deviceName = "";
	public boolean isSwitchDevice = false;
	public AutomationDevice device;
	public int selectedDeviceType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_select_icon, container, false);
		GridView iconListGrid;
		// devices must be assigned before the view is created; a null list fails here.
		if (devices.size() < 3) {
			iconListGrid = rootView.findViewById(R.id.icon_list_grid_2);
			BaseFragment.setViewVisibility(iconListGrid, View.VISIBLE);
			BaseFragment.setViewVisibility(rootView.findViewById(R.id.icon_list), View.GONE);
		} else {
			iconListGrid = rootView.findViewById(R.id.icon_list);
			BaseFragment.setViewVisibility(iconListGrid, View.VISIBLE);
			BaseFragment.setViewVisibility(rootView.findViewById(R.id.icon_list_grid_2), View.GONE);

		}
		TextView title = rootView.findViewById(R.id.add_device_title);
		title.setText(getString(R.string.msg_select_the_icon) + " " + deviceName);
		// Reassigned because onDestroyView clears listener, so a view recreated later gets the
		// host back.
		listener = (SelectIconListener) context9;
		continueButton = rootView.findViewById(R.id.continue_button);
		iconAdapter = new IconGridAdapter(context9, devices);
		iconListGrid.setAdapter(iconAdapter);
		iconListGrid.setOnItemClickListener(this);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the fields at click time. Before any icon click, iconType and deviceType
				// still hold the values the caller set.
				listener.onIconSelected(iconType, selectedPosition, deviceType);
			}
		});

		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context9 = context;
		listener = (SelectIconListener) context;
	}

	public interface SelectIconListener {
		void onIconSelected(int iconType, int position, int deviceTypeId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped along with the view. onCreateView sets it again on the next creation.
		listener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		continueButton.setEnabled(true);
		// Move the selection mark to the clicked icon
		if (iconAdapter.selectedPosition != -1) {
			iconAdapter.selectedFlags.set(iconAdapter.selectedPosition, Boolean.FALSE);
		}
		iconAdapter.selectedPosition = position;
		iconAdapter.selectedFlags.set(position, Boolean.TRUE);
		iconAdapter.notifyDataSetChanged();
		// deviceType is tested before it is overwritten below, so this check uses the type from
		// before this click. For a non-switch device whose previous deviceType is 255, position 6
		// gives iconType 7.
		if (isSwitchDevice && device instanceof AutomationSwitch && ((AutomationSwitch) device).mSwitchType == 1) {
			setIconTypeFromPosition(position);
		} else if (!isSwitchDevice && deviceType == 255) {
			setIconTypeFromPosition(position);
		} else {
			// Outside the two full-mapping cases, only positions 0 to 2 set iconType. A click at
			// position 3 or higher keeps the previous value.
			if (position == 0) {
				iconType = DEFAULT_INT;
			} else if (position == 1) {
				iconType = 1;
			} else if (position == 2) {
				iconType = 2;
			}
		}
		selectedPosition = position;
		// Both fields take the clicked option's type, so the next click's 255 check sees this
		// option's type.
		deviceType = devices.get(position).deviceTypeId;
		selectedDeviceType = devices.get(position).deviceTypeId;
	}

	/**
	 * Positions 0 to 5 map to themselves, 6 maps to 7 and 7 maps to 8, so 6 is never produced.
	 * Positions above 7 leave iconType unchanged.
	 */
	public void setIconTypeFromPosition(int position) {
		switch (position) {
		case 0:
			iconType = 0;
			break;
		case 1:
			iconType = 1;
			break;
		case 2:
			iconType = 2;
			break;
		case 3:
			iconType = 3;
			break;
		case 4:
			iconType = 4;
			break;
		case 5:
			iconType = 5;
			break;
		case 6:
			iconType = 7;
			break;
		case 7:
			iconType = 8;
			break;
		}

	}
}
