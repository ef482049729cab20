/*
 * Hosts a widget-picking flow. It opens an add-widget fragment, then swaps in a device, camera,
 * scene or no-scenes fragment when onResult reports the chosen type. All selections gather in one
 * WidgetData: it is seeded from saved state and existing home cards, updated by the camera and
 * scene observers, and saved on rotation. onPlayerClosed branches on back-stack depth. From a
 * selection screen it pops back to the add-widget fragment. From the add-widget fragment it writes
 * the active automation and scene ids into WidgetData, pushes it to HomeCardsViewModel and returns
 * it as the activity result.
 */
package com.caldeto.tc2.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map

import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.view.model.AutomationDeviceWidgetModel
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.home.data.model.WidgetData
import com.caldeto.tc2.scenes.data.model.SceneWidgetModel
import com.caldeto.tc2.video.camera.view.CameraSelectionFragment
import com.caldeto.tc2.video.model.camera.ICamera
import app.homecard.DeviceType
import app.homecard.HomeCardDataManager
import app.homecards.CameraSelectionMapper
import app.homecards.AutomationWidgetMapper
import app.homecards.HomeCardsViewModel
import app.homecards.SceneWidgetMapper
import app.homecards.WidgetListViewModel
import app.scene.ScenesManager
import app.automation.AutomationManager
import app.camera2.CamerasManager
import ui.dialog.ProgressDialogFragment
import app.ui.view.StateListener

import java.util.Objects

class WidgetActivity : BaseActivity(), StateListener {

    private var toolbar: Toolbar? = null
    lateinit var widgetsViewModel: WidgetListViewModel
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Seeded from home cards in onCreate and replaced each time deviceObserver fires. The isActive
     * flags here decide which automation device ids are returned.
     */
    private val automationWidgetModels = ArrayList<BaseWidgetModel>()
    /**
     * Kept so onPlayerClosed can detach deviceObserver when leaving a selection screen.
     */
    private var deviceLiveData: LiveData<List<BaseWidgetModel>>? = null

    /**
     * Filled from the first non-empty scene list. While it is empty, a SCENE result opens
     * NoScenesFragment.
     */
    private val sceneWidgetModels = ArrayList<BaseWidgetModel>()
    /**
     * Shared selection state. It is passed to child fragments through their arguments and stored
     * under the widget_data key across recreation.
     */
    private var widgetData = WidgetData()

    companion object {
        private val TAG = WidgetActivity::class.java.toString()
    }

    private val widgetsFragmentTag = "widgets_list"
    private val devicesListTag = "devices_list"
    private val camerasListTag = "cameras_list"
    private val scenesListTag = "scenes_list"
    private val noScenesTag = "no_scenes"
    private var selectedDeviceIds: LinkedHashMap<Long, Boolean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget)
        // On recreation, the saved WidgetData replaces the fresh one so earlier selections
        // survive. A missing entry keeps the default instance.
        if(savedInstanceState != null){
            val temp = savedInstanceState.getParcelable<WidgetData>("widget_data")
            if(temp != null){
                widgetData = temp
            }
        }
        widgetsViewModel = ViewModelProvider(this).get(WidgetListViewModel::class.java)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.title = getString(R.string.home)
        toolbar?.setNavigationIcon(R.drawable.leftarrow)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The lookup by tag stops a recreated activity from adding a second add-widget fragment on
        // top of the one the fragment manager restores.
        val fragment = supportFragmentManager.findFragmentByTag(widgetsFragmentTag)
        if (fragment == null){
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.widgets_container, AddWidgetFragment(), widgetsFragmentTag
            )
            // This becomes back-stack entry 1, and onPlayerClosed treats a count of 1 as being on
            // this screen.
            transaction.addToBackStack(widgetsFragmentTag)
            transaction.commit()
        }
        // Every camera emission is mapped to (camera, selected) pairs. Only the selected cameras'
        // identifiers replace widgetData's array. For example, three cameras with only the second
        // selected give a one-element array.
        val camerasLiveData =
            CamerasManager.camerasLiveData.map(CameraSelectionMapper(widgetsViewModel, widgetData))
        camerasLiveData.observe(this,
            Observer<List<Pair<ICamera, Boolean>>?> { data ->
                val selectedCameraIds = ArrayList<Long>()
                data?.forEach {
                    if (it.second) {
                        selectedCameraIds.add(HomeCardWidgetUtils.getCameraIdentifier(it.first))
                    }
                }
                widgetData.selectedCameraIds = selectedCameraIds.toLongArray()
            }
        )
        observeSceneWidgets()

        Objects.toString(HomeCardDataManager.instance.getHomeCards().value)
        val homeCardDeviceList = HomeCardDataManager.instance.getHomeCards().value
        // Only home cards with itemTypeId 3 add their singleItemId. If the home-card value is
        // null, the ids become null and the loop below does nothing.
        widgetData.selectedAutomationDeviceIds = homeCardDeviceList?.filter { homeCardDevice ->
             homeCardDevice.itemTypeId == 3
        }?.map {
            it.singleItemId
        }?.toLongArray()

        // An id counts only if a widget still uses it and AutomationManager finds the device. For
        // each such id, an active model named after the device is added, so these ids are returned
        // even if the device list is never opened.
        widgetData.selectedAutomationDeviceIds?.forEach { deviceId ->
            if (HomeCardWidgetUtils.hasWidgetWithDeviceId(deviceId)) {
                val device = AutomationManager.findDeviceById(deviceId)
                device?.let {
                    val widgetModel =
                        AutomationDeviceWidgetModel(-1, it)
                    widgetModel.name = it.mAutomationDeviceName
                    widgetModel.isActive = true
                    automationWidgetModels.add(widgetModel)
                }
            }
        }
    }

    /**
     * Observes the mapped scene list until it first emits a non-empty value. That value is copied
     * into sceneWidgetModels and the observer detaches itself. Empty emissions only dismiss the
     * progress dialog and leave the observer attached.
     */
    private fun observeSceneWidgets(){
        val scenesLiveData = ScenesManager.getScenesLiveData(true, false).map(SceneWidgetMapper(widgetsViewModel))
        scenesLiveData.observe(this, object: Observer<List<BaseWidgetModel>> {
            override fun onChanged(value: List<BaseWidgetModel>) {
                progressDialog?.dismiss()
                value.takeIf { it.isNotEmpty() }?.let {
                    sceneWidgetModels.clear()
                    sceneWidgetModels.addAll(it)
                    // After this, later scene changes reach sceneWidgetModels only if
                    // observeSceneWidgets is called again, as onActivityResult does.
                    scenesLiveData.removeObserver(this)
                }
            }
        })
    }

    /**
     * A null message shows nothing. Otherwise a new non-cancelable dialog replaces the stored
     * reference, so later dismiss calls reach only the newest dialog.
     */
    private fun showProgressDialog(message: String?) {
        message?.let {
            run {
                progressDialog = ProgressDialogFragment()
                progressDialog?.setTitleAndMessage(null, it)
                progressDialog?.isCancelable = false
                progressDialog?.show(supportFragmentManager, "PROGRESS_BAR")
            }
        }
    }

    /**
     * Weather and events are toggles stored in both widgetData and the view model. Device, camera
     * and scene open a selection screen, and any other type is ignored.
     */
    override fun onResult(type: DeviceType, isActive: Boolean) {
        when (type) {
            DeviceType.WEATHER -> {
                widgetData.weatherSelected = isActive
                widgetsViewModel.weatherActive = isActive
            }
            DeviceType.EVENTS -> {
                widgetData.eventSelected = isActive
                widgetsViewModel.eventsActive = isActive
            }
            DeviceType.DEVICE -> {
                // Each DEVICE result builds a fresh mapped LiveData and shows a loading dialog,
                // which deviceObserver dismisses when data arrives.
                deviceLiveData = AutomationManager.loadDeviceList(true, true).map(
                    AutomationWidgetMapper(widgetsViewModel))
                showProgressDialog(getString(R.string.loading_devices))
                deviceLiveData?.observe(this, deviceObserver)
            }
            DeviceType.CAMERA -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = CameraSelectionFragment()
                val bundle = Bundle()
                // The camera fragment receives widgetData through its arguments. onPlayerClosed
                // later finds this fragment by tag to read the selections back.
                bundle.putParcelable("widget_data", widgetData)
                fragment.arguments = bundle
                transaction.replace(R.id.widgets_container, fragment, camerasListTag)
                transaction.addToBackStack(camerasListTag)
                transaction.commit()
                toolbar?.title = getString(R.string.widgets)
            }
            DeviceType.SCENE -> {
                val transaction = supportFragmentManager.beginTransaction()
                val mFragment: Fragment
                val mTag: String
                // The scene list opens only after observeSceneWidgets has received a non-empty
                // list.
                if(sceneWidgetModels.isNotEmpty()){
                    progressDialog?.dismiss()
                    mFragment = WidgetSelectFragment()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("widget_models", sceneWidgetModels)
                    mFragment.arguments = bundle
                    mTag = scenesListTag
                }else{
                    mFragment = NoScenesFragment()
                    mTag = noScenesTag
                }
                if(mFragment is NoScenesFragment && supportFragmentManager.findFragmentByTag(noScenesTag) != null){
                    transaction.remove(mFragment)
                }
                // Pushing onto the back stack brings the count to at least 2, which onPlayerClosed
                // treats as a selection screen.
                transaction.addToBackStack(mTag)
                transaction.replace(R.id.widgets_container, mFragment, mTag)
                transaction.commit()
                toolbar?.title = getString(R.string.widgets)
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for request code 100 shows a loading dialog and attaches a fresh scene
        // observer, because the earlier one may already have removed itself.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            showProgressDialog(getString(R.string.loading_scenes))
            observeSceneWidgets()
        }
    }

    /**
     * While attached, this runs on every device emission. Each run replaces automationWidgetModels
     * and pushes another device list fragment, which is why onPlayerClosed removes it before
     * popping back.
     */
    private val deviceObserver = Observer<List<BaseWidgetModel>> { models ->
        progressDialog?.dismiss()
        automationWidgetModels.clear()
        automationWidgetModels.addAll(models)
        val fragment = WidgetSelectFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("widget_models", automationWidgetModels)
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.widgets_container, fragment, devicesListTag)
        transaction.addToBackStack(devicesListTag)
        transaction.commit()
        toolbar?.title = getString(R.string.widgets)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through the back dispatcher, and the item is still passed to
        // the superclass afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Depth 1 means the add-widget screen, so the result is delivered and the activity finishes.
     * Depth 2 or more means a selection screen, which is popped back to depth 1. Depth 0 falls
     * back to normal back handling.
     */
    override fun onPlayerClosed() {
        when(supportFragmentManager.backStackEntryCount){
            // on add widget fragment
            1 -> {
                val data = Intent()
                // Only active automation models count. For example, three models with two active
                // produce a two-element array that replaces the seeded ids.
                val automationIds = automationWidgetModels.filterIsInstance<AutomationDeviceWidgetModel>().filter{
                    it.isActive
                }.map {
                    it.device.mAutomationDeviceID
                }
                widgetData.selectedAutomationDeviceIds = automationIds.toLongArray()

                val scenesIds = sceneWidgetModels.filterIsInstance<SceneWidgetModel>().filter{
                    it.isActive
                }.map{
                    it.sceneId
                }
                widgetData.selectedSceneIds = scenesIds.toLongArray()

                ViewModelProvider(this).get(HomeCardsViewModel::class.java).updateWidgetData(widgetData)
                data.putExtra("widget_data", widgetData)
                // The caller's request code is echoed in the result, or -1 if the launching intent
                // had none.
                data.putExtra("requestCode", intent.getIntExtra("requestCode", -1))
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            // on either device or camera or scene list or shown no scenes
            else -> {
                // Device updates stop first, so deviceObserver cannot push another list fragment
                // after the pop.
                if(supportFragmentManager.backStackEntryCount >= 2){
                    deviceLiveData?.removeObserver(deviceObserver)
                    val fragment = supportFragmentManager.findFragmentByTag(camerasListTag)
                    if (fragment is CameraSelectionFragment) {
                        // Camera choices are pulled from the fragment first. If cameras are
                        // required, the list is not empty and none is selected, an info dialog is
                        // shown and the screen stays open.
                        fragment.updateSelectedCameras()
                        if (DeviceUtils.isCameraSelectionRequired()
                            && fragment.cameraAdapter?.cameraSelections?.isNotEmpty() == true
                            && fragment.widgetData?.selectedCameraIds?.size == 0)
                        {
                            fragment.showInfoDialog(
                                fragment.errorDialogTag, fragment.getString(R.string.msg_please_select_at_camera), false)

                            return
                        }
                    }
                    val automationIds = automationWidgetModels.filterIsInstance<AutomationDeviceWidgetModel>().filter{
                        it.isActive
                    }.map {
                        it.deviceId
                    }
                    selectedDeviceIds = automationIds.associateWith { true } as LinkedHashMap<Long, Boolean>

                    // go back to add widget fragment
                    for(index in supportFragmentManager.backStackEntryCount-1 downTo 1){
                        supportFragmentManager.popBackStack()
                    }

                    // The interim selections are pushed to HomeCardsViewModel without finishing
                    // the activity.
                    ViewModelProvider(this).get(HomeCardsViewModel::class.java).updateWidgetData(widgetData)
                    toolbar?.title = getString(R.string.home)
                }else{
                    // Reached only at depth 0, where there is no selection screen to pop back
                    // from.
                    toolbar?.title = getString(R.string.home)
                    onBackPressedDispatcher.onBackPressed()
                }
            }

        }

    }

    /**
     * Saved under the same widget_data key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("widget_data", widgetData)
        super.onSaveInstanceState(outState)
    }
}
