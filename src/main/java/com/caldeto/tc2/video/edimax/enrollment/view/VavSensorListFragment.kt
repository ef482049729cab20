/*
 * Lets the user pick zones for VAV during DIY setup and saves them to the server. Zones come from
 * PanelStatusManager, sorted, and a spinner can filter them by partition; its labels map back to
 * partition ids. Checking a zone updates selectedZones, which also sets whether the step is
 * skippable. goBack sends the selected zone ids in a save request. A response with api key 1028
 * then marks the arguments as coming from VAV and runs the base back navigation, while errors only
 * dismiss progress.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import app.helper.AppHelper
import app.settings2.AppSettings
import app.subscription.RequestManager
import app.ui.BaseDiyFragment
import app.ui.widgets.ListItem
import app.ui.widgets.ListItemAdapter
import app.panel2.PanelStatusManager
import cameralist.ZoneListAdapter
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.request.camera.SaveVAVZoneInfoRequest
import com.caldeto.tc2.customviews.TCCustomSpinner
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCDividerItemDecorationHorizontal
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import app.streaming.callback.CameraRequestHandler
import com.obrinia.wcf.ArrayOfInt
import helpers.ViewFinder
import java.util.LinkedHashMap

class VavSensorListFragment : BaseDiyFragment(), ZoneListAdapter.ZoneSelectionListener,
  AdapterView.OnItemSelectedListener {

  /**
   * Set in onAttach and used to build the layout manager, the divider and the adapter in
   * onViewCreated.
   */
  private var context: Context? = null

  private var recyclerView: RecyclerView? = null
  private var sensorAdapter: ZoneListAdapter? = null
  private var partitionSpinner: TCCustomSpinner? = null

  /**
   * Filtering builds new lists from this one and never changes it, so picking the All entry
   * restores every zone.
   */
  private var allZones: List<ZoneInfo>? = null
  /**
   * Index 0 is always All, so each spinner position from 1 matches the partition label added in
   * arm map order.
   */
  private val spinnerItems = ArrayList<ListItem>()
  private val selectedZones = ArrayList<ZoneInfo>()

  /**
   * Labels act as keys, so two partitions with the same name keep only the later id.
   */
  private val partitionIdByName = LinkedHashMap<String, Int>()

  /**
   * Every error is reported as handled; progress is only dismissed while the fragment is visible.
   */
  override fun onError(
    errorCode: Int,
    error: Exception
  ): Boolean {
    if (getIsVisible()) {
      dismissProgressBar()
    }
    return true
  }

  /**
   * The zone's flagged value decides whether it is added or removed, and registerFragment runs
   * after each change.
   */
  override fun onZoneChecked(zone: ZoneInfo) {
    (if (zone.flagged) selectedZones.add(zone) else selectedZones.remove(zone))
    registerFragment()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    this.context = context
  }

  override fun onResponse(response: BaseResponseModel) {
    // Only the save response, api key 1028, finishes the step, and only while the fragment is
    // visible.
    if (getIsVisible() && response != null && response.apiKey == 1028) {
      dismissProgressBar()
      initArguments()
      // The base navigation is used because this class's goBack sends the save request instead.
      super.goBack()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.vav_sensor_list_page, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    (activity as? DIYBaseActivity)?.setToolbarTitle(this.getString(R.string.choose_sensors))
    recyclerView = view.findViewById(R.id.sensor_list_recycler_view)
    recyclerView?.layoutManager = LinearLayoutManager(context)
    recyclerView?.addItemDecoration(TCDividerItemDecorationHorizontal(context, null))

    partitionSpinner = view.findViewById(R.id.partition_type_spinner)
    val filterLayout: RelativeLayout? = view.findViewById(R.id.sensor_filter_layout)

    // The items and the map live on the instance, so they are built once and reused when the view
    // is recreated.
    if (spinnerItems.isEmpty()) {
      val armMap = AppHelper.getCurrentLocation().getPartitionArmMap()
      if (armMap == null || armMap.size() == 0) {
        filterLayout?.setVisibility(View.GONE)
      } else {
        filterLayout?.setVisibility(View.VISIBLE)
        spinnerItems.add(ListItem(this.getString(R.string.all)))

        partitionIdByName.clear()

        // Partition 0 is skipped, so an arm map with keys 0, 1 and 2 gives All plus two partition
        // entries.
        for (i in 0 until armMap!!.size()) {
          val partitionId = armMap.keyAt(i)
          if (partitionId != 0) {
            val partitionName = ViewFinder.getPartitionName(armMap.keyAt(i), requireContext())
            spinnerItems.add(ListItem(partitionName))
            partitionIdByName[partitionName] = partitionId
          }
        }
      }
    }

    partitionSpinner?.setItems(spinnerItems)

    // Rebuilds the spinner's adapter with the custom row layout
    partitionSpinner?.let { spinner ->
      spinner.setPrompt(spinner.promptText)
      spinner.spinnerAdapter = ListItemAdapter(
        spinner.spinnerContext,
        spinner.itemList,
        R.layout.custom_spinner_row_text,
        1
      )
      spinner.setAdapter(spinner.spinnerAdapter)
    }

    // The adapter keeps its checked state across view recreation. Without panel status or zones it
    // stays null, and the list shows nothing.
    if (sensorAdapter == null && PanelStatusManager.getInstance() != null) {
      allZones = PanelStatusManager.getInstance().getZones()
      allZones = allZones?.sortedWith(ZoneInfoComparator<ZoneInfo>())
      val zones = allZones
      if (zones != null) {
        sensorAdapter = ZoneListAdapter(context!!, zones)
      }
    }

    sensorAdapter?.listener = this
    partitionSpinner?.setListener(this)

    (activity as DIYBaseActivity).setBottomBarColor(R.color.white)

    recyclerView?.adapter = sensorAdapter
  }

  override fun initArguments() {
    super.initArguments()
    arguments?.putBoolean("is_from_vav", true)
  }

  fun onError1(
    statusCode: Int,
    error: Exception?
  ) {
    if (getIsVisible()) {
      dismissProgressBar()
    }
  }

  override fun isSkippable(): Boolean = !selectedZones.isEmpty()

  override fun onItemSelected(
    parent: AdapterView<*>,
    view: View?,
    position: Int,
    id: Long
  ) {
    // For example, position 2 looks up the second non-zero partition's id, and only zones with
    // that id are shown.
    if (position != 0) {
      val partitionName = spinnerItems[position].label
      val filteredZones = partitionIdByName[partitionName]!!
      val filtered = allZones?.filterTo(ArrayList()) {
        it.getPartitionId() == filteredZones
      } as ArrayList<ZoneInfo>
      sensorAdapter?.zones = filtered
    } else {
      sensorAdapter?.zones = allZones!!
    }
    sensorAdapter?.notifyDataSetChanged()
  }

  override fun onNothingSelected(parent: AdapterView<*>) {}

  override fun getNextButtonTextRes(): Int = R.string.next

  override fun goBack() {
    // Navigation waits for onResponse. The request is sent only when a user name is stored.
    showProgress(getString(R.string.saving))
    val userName = AppSettings.getInstance().userName
    if (userName != null) {
      val zoneList = ArrayOfInt()
      for (zone in selectedZones) {
        zoneList.add(zone.getZoneId())
      }
      val requestModel = SaveVAVZoneInfoRequest(userName, zoneList)
      RequestManager.makeRequest(requestModel, CameraRequestHandler.getInstance(), this)
    }
  }

  companion object {
    const val DEFAULT_POSITION: Int = 0
  }
}
