/*
 * Builds the groups and rows that a filter screen shows, from the filter options, the saved filter
 * state and the devices of the current location. The view arrives through onSuccess and must be
 * set before buildFilterSections runs, because section titles are read from its context.
 * buildFilterSections clears and refills the shared sections list on each call. It calls
 * buildCameraItems and buildUnicornDevices for device rows and marks rows and groups checked from
 * the saved filter's ids and codes. Feature flags from AppHelper, the skipVideoDevices field and
 * the showUnicornTextured argument decide which device classes and sections appear.
 */
package app.events.filter

import android.util.SparseArray

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.EventTypeFilter
import com.caldeto.tc2.events.data.model.EventFilter
import com.caldeto.tc2.events.filter.view.interfaces.IFiltersFragmentView

import app.camera2.CamerasManager
import app.cache.CommonCache
import app.helper.AppHelper
import app.eventfilter.model.FilterChild
import app.eventfilter.model.FilterGroup
import presenter.BasePresenter
import app.ui.base.BaseView

class EventFilterPresenter : BasePresenter() {
    /**
     * lateinit: reading it before onSuccess has assigned it throws, so getView and every getString
     * call in buildFilterSections depend on onSuccess running first.
     */
    lateinit var filterView: IFiltersFragmentView
    /**
     * Holds the groups from the latest buildFilterSections call. It is cleared at the start of
     * each call, and the group objects in it are the same ones handed to the caller.
     */
    val sections: ArrayList<FilterGroup> = ArrayList()
    /**
     * When true, drops device classes 2 and 10 from buildCameraItems but not class 9.
     */
    var skipVideoDevices: Boolean = false

    override fun getView(): BaseView = this.filterView

    /**
     * The result is cast without a check, so anything that is not an IFiltersFragmentView throws a
     * ClassCastException here.
     */
    override fun onSuccess(result: Any?) {
        filterView = result as IFiltersFragmentView
    }

    /**
     * Returns an empty list when there is no current location. Rows keep the location's device
     * order, and each row is pre-checked when its id is in filterCameras.
     */
    fun buildCameraItems(filterCameras: ArrayList<Long>): ArrayList<FilterChild> {
        val cameras = ArrayList<FilterChild>()
        AppHelper.getCurrentLocation()?.let { location ->
            for (device in location.deviceList) {
                // Because && binds tighter than ||, skipVideoDevices only guards the class 2 and
                // class 10 branches. A class 9 device with EdiMaxCamera enabled is listed even
                // when skipping is on.
                if (AppHelper.isFeatureEnabled("EdiMaxCamera") && device.deviceClassID == 9 ||
                    (AppHelper.isFeatureEnabled("Video") && device.deviceClassID == 2) && !skipVideoDevices ||
                    (AppHelper.isFeatureEnabled("MotionViewerServiceEnabled") && device.deviceClassID == 10) && !skipVideoDevices
                ) {
                    val cameraItem = FilterChild(105, device.deviceID, device.deviceName)
                    if (filterCameras.contains(device.deviceID)) {
                        cameraItem.isChecked = true
                    }
                    cameras.add(cameraItem)
                }
            }
        }
        return cameras
    }

    /**
     * Output order: the camera and event block (or the activity group), then one group per
     * recognised option in filterOptions order, then the date header and date group. Options with
     * ids the when does not list add nothing.
     */
    fun buildFilterSections(filterOptions: ArrayList<EventTypeFilter>, savedFilters: EventFilter, showUnicornTextured: Boolean): ArrayList<FilterGroup> {
        sections.clear()

        val eventTypes = ArrayList<EventTypeFilter>()
        for (option in filterOptions) {
            // Only options with id 300 feed the event list. Their presence alone picks between the
            // device and event block and the plain activity group.
            if (option.filterId == 300L) {
                eventTypes.add(option)
            }
        }
        if (eventTypes.isNotEmpty()) {
            // add camera options
            val devices = buildCameraItems(savedFilters.siteIds ?: ArrayList())

            // add bell options
            val bells = ArrayList<FilterChild>()
            val location = AppHelper.getCurrentLocation()
            // Online unicorn ids restrict the bell rows below when showUnicornTextured is true.
            val unicorns = CamerasManager.instance.getOnlineUnicornCameras()

            val unicornIds = ArrayList<Long>()
            unicorns?.let { list ->
                for (camera in list) {
                    unicornIds.add(camera.deviceId.toLong())
                }
            }

            if (location != null) {
                for (device in location.deviceList) {
                    // Grouped as (DoorBellSupported and class 7) or class 13, so class 13 devices
                    // are added without the feature flag. Both still pass the online-unicorn check
                    // when showUnicornTextured is set.
                    if ((AppHelper.isFeatureEnabled("DoorBellSupported") && device.deviceClassID == 7 || device.deviceClassID == 13) &&
                        (!showUnicornTextured || unicornIds.contains(device.deviceID))
                    ) {
                        val bellItem = FilterChild(105, device.deviceID, device.deviceName)
                        if (savedFilters.siteIds?.contains(device.deviceID) == true) {
                            bellItem.isChecked = true
                        }
                        bells.add(bellItem)
                    }
                }
            }
            devices.addAll(bells)

            // add unicorn options
            val unicornItems = buildUnicornDevices(savedFilters.siteIds ?: ArrayList(), showUnicornTextured)
            devices.addAll(unicornItems)

            // keep only the device items that belong to a known camera
            val allCamerasFromUseCase = CamerasManager.instance.camerasLiveData.value
            val allCameraIds = ArrayList<FilterChild>()
            // The result follows the order of camerasLiveData, not the order in which devices were
            // built. firstOrNull takes only the first row with a matching id, and rows whose id
            // matches no camera are dropped.
            allCamerasFromUseCase?.let { listFromUseCase ->
                for (camera in listFromUseCase) {
                    val cam = camera.camera
                    cam?.device?.let { device ->
                        devices.firstOrNull { it.id == device.id.toLong() }?.let {
                            allCameraIds.add(it)
                        }
                    }
                }
            }

            // If no row matched a camera, no camera group is added at all. The group's id, 301, is
            // the same id the activity group uses in the else branch.
            if (allCameraIds.isNotEmpty()) {
                val sectionDevices = FilterGroup(102, filterView.getCurrentContext()!!.getString(R.string.camera), allCameraIds, 301L)
                sections.add(sectionDevices)
            }

            val events = ArrayList<FilterChild>()
            for (type in eventTypes) {
                val eventItem = FilterChild(106, type.filterId, type.filterName)
                // A type counts as saved when any originator begins with its filterName, ignoring
                // case. For example, a filterName of "Door" matches a saved "door_open".
                val event = savedFilters.originators?.firstOrNull { it.startsWith(type.filterName, true) }
                eventItem.isChecked = event != null
                events.add(eventItem)
            }
            val sectionEvents = FilterGroup(102, filterView.getCurrentContext()!!.getString(R.string.event), events.toMutableList() as ArrayList<FilterChild>, 300L)
            // The event group is built in every case but only added when showUnicornTextured is
            // false.
            if (!showUnicornTextured) sections.add(sectionEvents)
        } else {
            val sectionActivity = FilterGroup(101, filterView.getCurrentContext()!!.getString(R.string.activity_type), ArrayList(), 301L)
            sections.add(sectionActivity)
        }


        // Each branch appends at most one group. A repeated option id therefore adds its group
        // more than once.
        for (option in filterOptions) {
            when (option.filterId) {
                5L -> {
                    if (AppHelper.isFeatureEnabled("Automation")) {
                        val sectionAutomation = FilterGroup(102, option.filterName, ArrayList(), 5L)
                        sections.add(sectionAutomation)
                    }
                }

                10000L -> {
                    if (AppHelper.isFeatureEnabled("DoorBellSupported")) {
                        val sectionDoorBell = FilterGroup(102, option.filterName, ArrayList(), 10000L)
                        sections.add(sectionDoorBell)
                    }
                }

                2L -> {
                    // Video needs the feature and at least one camera. A class 10 device alone
                    // still shows the section.
                    val isVideoEnabled = AppHelper.isFeatureEnabled("Video") && (CamerasManager.instance.camerasLiveData.value?.size ?: 0) > 0
                    // If either check passes, the group is added even when buildCameraItems
                    // returns no rows.
                    if (isVideoEnabled || AppHelper.getCurrentLocation()?.getDeviceFromDeviceClass(10) != null) {
                        val items = buildCameraItems(savedFilters.deviceIds)
                        val sectionCamera = FilterGroup(102, option.filterName, items, 2L)
                        sections.add(sectionCamera)
                        // Saved code 2 with no saved device ids means the whole group was chosen,
                        // so the group is checked rather than any row.
                        if (savedFilters.eventTypeCodes.contains(2L) && savedFilters.deviceIds.count() == 0) {
                            sectionCamera.isChecked = true
                        }
                    }
                }

                9L -> {
                    val eventTypeFilterList = savedFilters.eventTypeCodes
                    val viewStates = ArrayList<FilterChild>()
                    // The rows use codes 15 and 17, and each is checked from eventTypeCodes.
                    val newEventsItem = FilterChild(105, 15L, filterView.getCurrentContext()!!.getString(R.string.new_events))
                    if (eventTypeFilterList.contains(15L)) {
                        newEventsItem.isChecked = true
                    }
                    viewStates.add(newEventsItem)
                    val viewedEventsItem = FilterChild(105, 17L, filterView.getCurrentContext()!!.getString(R.string.viewed_events))
                    if (eventTypeFilterList.contains(17L)) {
                        viewedEventsItem.isChecked = true
                    }
                    viewStates.add(viewedEventsItem)
                    val sectionViewState = FilterGroup(102, option.filterName, viewStates, 9L)
                    sections.add(sectionViewState)
                    // The whole group is checked only when 15, 17 and 16 are all saved. Code 16
                    // has no row of its own.
                    if (savedFilters.eventTypeCodes.contains(15L) && savedFilters.eventTypeCodes.contains(17L) && savedFilters.eventTypeCodes.contains(16L)) {
                        sectionViewState.isChecked = true
                    }
                }

                4L -> {
                    val sectionEventDate = FilterGroup(102, option.filterName, ArrayList(), 4L)
                    sections.add(sectionEventDate)
                }

                6L -> {
                    if (AppHelper.isFeatureEnabled("GPS")) {
                        val sectionGeolocation = FilterGroup(102, option.filterName, ArrayList(), 6L)
                        sections.add(sectionGeolocation)
                    }
                }

                8L -> {
                    val sectionOther = FilterGroup(102, option.filterName, ArrayList(), 8L)
                    sections.add(sectionOther)
                }

                1L -> {
                    if (AppHelper.isFeatureEnabled("Security")) {
                        val partitionList = savedFilters.categoryCodes
                        val partitions = ArrayList<FilterChild>()
                        if (AppHelper.getCurrentLocation() != null) {
                            val partitionMap: SparseArray<String> = AppHelper.getCurrentLocation().partitionNameMap
                            // With one partition or none, no partition rows are listed, and the
                            // group stays childless.
                            if (partitionMap.size() > 1) {
                                for (i in 0 until partitionMap.size()) {
                                    val partitionItem = FilterChild(100, partitionMap.keyAt(i).toLong(), partitionMap.valueAt(i))
                                    if (partitionList.contains(partitionMap.keyAt(i))) {
                                        partitionItem.isChecked = true
                                    }
                                    partitions.add(partitionItem)
                                }
                            }
                        }
                        val sectionArmDisarm = FilterGroup(102, option.filterName, partitions, 1L)
                        // The check compares counts, not members. For example, with three
                        // partitions and three saved category codes, the group is checked even if
                        // the codes differ from the partition keys.
                        if (AppHelper.getCurrentLocation() != null && savedFilters.categoryCodes.size == AppHelper.getCurrentLocation().partitionNameMap.size()) {
                            sectionArmDisarm.isChecked = true
                        }
                        // Set from the saved codes whether or not partition rows were built.
                        sectionArmDisarm.selectedCount = savedFilters.categoryCodes.size
                        sections.add(sectionArmDisarm)
                    }
                }

                3L -> {
                    if (AppHelper.isFeatureEnabled("Security")) {
                        val sectionSystem = FilterGroup(102, option.filterName, ArrayList(), 3L)
                        sections.add(sectionSystem)
                    }
                }

                114L -> {
                    if (AppHelper.isFeatureEnabled("UnicornSupported")) {
                        // Rows are checked from deviceIds, while the 300 block above uses siteIds
                        // for the same kind of rows.
                        val items = buildUnicornDevices(savedFilters.deviceIds, showUnicornTextured)
                        val sectionUnicorn = FilterGroup(102, option.filterName, items, 114L)
                        sections.add(sectionUnicorn)
                        if (savedFilters.eventTypeCodes.contains(114L) && savedFilters.deviceIds.count() == 0) {
                            sectionUnicorn.isChecked = true
                        }
                    }
                }
            }
        }

        // These two groups are always appended last, whatever the options are.
        val eventSection = FilterGroup(103, filterView.getCurrentContext()!!.getString(R.string.date_and_time), ArrayList(), 103L)
        sections.add(eventSection)
        val eventDate = FilterGroup(104, "", ArrayList(), 104L)

        // Empty or null saved values are shown as placeholders: "--" for dates and "-:--" for
        // times. The raw times are copied as they are.
        eventDate.startDate = if (savedFilters.startDate.isNullOrEmpty()) "--" else savedFilters.startDate
        eventDate.endDate = if (savedFilters.endDate.isNullOrEmpty()) "--" else savedFilters.endDate
        eventDate.startTime = savedFilters.startTime
        eventDate.endTime = savedFilters.endTime
        eventDate.startTimeShort = if (savedFilters.startTime.isNullOrEmpty()) "-:--" else savedFilters.startTime.toShortTime()
        eventDate.endTimeShort = if (savedFilters.endTime.isNullOrEmpty()) "-:--" else savedFilters.endTime.toShortTime()

        sections.add(eventDate)


        // The copy holds the same group objects, so setting isChecked below changes the groups in
        // sections too.
        val list = sections.toMutableList() as ArrayList<FilterGroup>
        val emptySections = ArrayList<FilterGroup>()
        // Any group with no rows whose id is a saved event type code is marked checked. For
        // example, with code 4 saved, the childless event date group is checked.
        list.forEach { s ->
            if (s.children.count() == 0 && savedFilters.eventTypeCodes.contains(s.id)) {
                emptySections.add(s)
            }
        }
        emptySections.forEach { group ->
            group.isChecked = true
        }

        // Returns a new list each time, but its groups are shared with the sections field.
        return sections.toMutableList() as ArrayList<FilterGroup>
    }

    /**
     * With filterOnline true, only class 12 devices listed by getOnlineUnicornCameras are kept.
     * With it false, every class 12 device is kept while UnicornSupported is on.
     */
    fun buildUnicornDevices(filterCameras: ArrayList<Long>, filterOnline: Boolean): ArrayList<FilterChild> {
        val cameras = ArrayList<FilterChild>()
        val unicornCameras = CamerasManager.instance.getOnlineUnicornCameras()

        val onlineUnicorns = ArrayList<Long>()
        unicornCameras?.let { list ->
            for (camera in list) {
                onlineUnicorns.add(camera.deviceId.toLong())
            }
        }

        AppHelper.getCurrentLocation()?.let { location ->
            for (device in location.deviceList) {
                if (AppHelper.isFeatureEnabled("UnicornSupported") && device.deviceClassID == 12) {
                    // A null online list leaves onlineUnicorns empty, so filtering then skips
                    // every device.
                    if (filterOnline && !onlineUnicorns.contains(device.deviceID)) continue
                    val cameraItem = FilterChild(105, device.deviceID, device.deviceName)
                    if (filterCameras.contains(device.deviceID)) {
                        cameraItem.isChecked = true
                    }
                    cameras.add(cameraItem)
                }
            }
        }
        return cameras
    }

    companion object {
        // Drops the last ':' separated field and keeps a trailing part after a space (e.g. AM/PM)
        fun String.toShortTime(): String {
            // The last space-separated token is kept as a suffix only when the string contains a
            // space.
            val lookup = this.split(" ")
            val abbrev = this.split(":")
            var timeBuffer = ""
            // Example: "10:30:00 AM" splits on ':' into "10", "30" and "00 AM". The last part is
            // dropped, leaving "10:30:" in the buffer.
            abbrev.subList(0, abbrev.size - 1).forEach { s ->
                timeBuffer += "$s:"
            }
            // Trims the trailing ':'. The input needs at least one ':', because with none the
            // buffer stays empty and substring is called with an end of -1, which throws.
            val time = timeBuffer.substring(0, timeBuffer.length - 1)
            // Continuing the example: the lookup is "10:30:00" and "AM", so the result is "10:30
            // AM". For "14:05:00" the result is "14:05".
            return if (lookup.size > 1) {
                "$time ${lookup[lookup.size - 1]}"
            } else {
                time
            }
        }
    }
}
