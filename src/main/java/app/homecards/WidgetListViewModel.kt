/*
 * Holds the add-widget rows and the user's pending weather and events choices. getWidgets rebuilds
 * the rows synchronously from the camera manager's current list and returns the same LiveData
 * every time.
 */
package app.homecards

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.camera2.CamerasManager
import app.status.WidgetItem
import app.adapters.WidgetAdapterItem
import kotlin.jvm.internal.Ref

class WidgetListViewModel : ViewModel {

    val widgetsLiveData = MutableLiveData<ArrayList<WidgetAdapterItem<WidgetItem>>>()
    /**
     * Null means no choice has been made yet, so the builder falls back to the existing home-card
     * widgets.
     */
    var weatherActive: Boolean? = null
    var eventsActive: Boolean? = null

    constructor() : super()

    /**
     * Rebuilds the add-widget rows from the current camera list and returns the list holder.
     */
    fun getWidgets(context: Context): LiveData<ArrayList<WidgetAdapterItem<WidgetItem>>> {
        WidgetListBuilder(context, this, Ref.BooleanRef(), Ref.BooleanRef())
            .invoke(CamerasManager.camerasLiveData.value)
        return widgetsLiveData
    }
}
