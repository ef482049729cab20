/*
 * Dispatches LiveData changes to one of three handlers, chosen by kind, and target must match the
 * type that handler casts it to, or the cast throws. Kind 0 merges a new widget list into a
 * HomeFragment's current list, sending the adapter item-level notifications, then starts a widget
 * data update and makes sure the recycler view has the adapter and the right touch settings. Kind
 * 1 asks the panel manager for security status when a value arrives and no command is pending. Any
 * other kind forwards successful scene results for the selected scene to a SceneDetailViewModel.
 */
package com.caldeto.tc2.home.view

import app.adapters.HomeWidgetAdapter as HomeWidgetsAdapter
import androidx.lifecycle.Observer
import background.BackgroundTaskManager
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.Result
import app.panel2.PanelStatusManager
import trigger.selection.SceneSummary
import scenes.SceneDetailViewModel
import java.util.ArrayList

// Observer shared by several screens; kind selects the handler for target
class MultiEventObserver(private val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment
                // A null emission is ignored entirely: no merge, no widget update, no adapter
                // setup.
                val list = value as ArrayList<BaseWidgetModel>?
                if (list != null) {
                    // On the first emission the fragment has no list yet, so a fresh copy is
                    // stored and no notifications are sent; the adapter is created below around
                    // it.
                    val widgetList = fragment.widgetList as ArrayList<BaseWidgetModel>?
                    if (widgetList == null) {
                        val newList = ArrayList<BaseWidgetModel>()
                        fragment.widgetList = newList
                        newList.addAll(list)
                    } else if (list != widgetList) {
                        // drop widgets that are no longer present
                        val iterator = widgetList.listIterator()
                        while (iterator.hasNext()) {
                            val index = iterator.nextIndex()
                            if (!list.contains(iterator.next())) {
                                iterator.remove()
                                fragment.widgetAdapter?.notifyItemRemoved(index)
                            }
                        }
                        // insert new or changed widgets at their position
                        for (i in 0 until list.size) {
                            val model = list[i]
                            if (i > widgetList.size - 1) {
                                widgetList.add(model)
                                fragment.widgetAdapter?.let { it.notifyItemRangeInserted(i, 1) }
                            } else if (widgetList[i] != model) {
                                // indexOf is -1 when the model is new, which takes the insert
                                // branch.
                                val from = widgetList.indexOf(model)
                                // The incoming model inherits rearrange mode and sort order from
                                // the entry it displaces at i.
                                if (widgetList[i].rearrangeEnabled) {
                                    model.rearrangeEnabled = true
                                    model.sortOrder = widgetList[i].sortOrder
                                }
                                // A model already present further down is moved to i. Otherwise the
                                // entry is inserted, not replaced, so the old one shifts to
                                // i+1 and is compared on the next pass. Example: old [A, C], new
                                // [A, B, C]; at i=1 B is inserted before C, and at i=2 C matches.
                                if (from > i) {
                                    widgetList.removeAt(from)
                                    widgetList.add(i, model)
                                    fragment.widgetAdapter?.let { it.notifyItemMoved(from, i) }
                                } else {
                                    widgetList.add(i, model)
                                    fragment.widgetAdapter?.let { it.notifyItemRangeInserted(i, 1) }
                                }
                            }
                        }
                    }
                    // Runs on every non-null emission, including one whose list equals the current
                    // one.
                    BackgroundTaskManager.instance.launchWidgetUpdate(WidgetDataCallback(fragment))
                    if (fragment.widgetAdapter == null) {
                        // The adapter wraps the fragment's widgetList itself, so the in-place
                        // edits above are what it shows.
                        val adapter = HomeWidgetsAdapter(fragment.widgetList as ArrayList<BaseWidgetModel>, fragment, fragment)
                        fragment.widgetAdapter = adapter
                        fragment.widgetsRecyclerView!!.adapter = adapter
                    } else if (fragment.widgetsRecyclerView!!.adapter == null) {
                        fragment.widgetsRecyclerView!!.adapter = fragment.widgetAdapter
                    }
                    val recyclerView = fragment.widgetsRecyclerView!!
                    // Posted to the view's queue, so these run later in the order posted, once the
                    // current work on the main thread is done.
                    recyclerView.post { recyclerView.attachAdapter(fragment.widgetAdapter, recyclerView) }
                    // Cards are dragged only in rearrange mode, and never swiped away.
                    recyclerView.post { recyclerView.touchCallback.dragEnabled = fragment.isRearranging }
                    recyclerView.post { recyclerView.touchCallback.swipeEnabled = false }
                    fragment.refreshWidgetViews()
                }
            }
            1 -> {
                // Status is requested only when the value is non-null and commandLiveData holds no
                // value.
                if (value != null && PanelStatusManager.getInstance().commandLiveData.value == null) {
                    if (PanelStatusManager.getInstance() != null) {
                        PanelStatusManager.getInstance().requestSecurityStatus()
                    }
                }
            }
            else -> {
                val viewModel = target as SceneDetailViewModel
                val result = value as Result<*>
                // Errors and results for other scenes are dropped; a Success whose data is not a
                // SceneSummary makes the cast throw.
                if (result is Result.Success<*> && (result.data as SceneSummary).sceneId == viewModel.selectedId) {
                    viewModel.triggerResult.setValue(result as Result<SceneSummary>)
                }
            }
        }
    }
}
