package app.homecards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.status.WidgetItem
import app.adapters.WidgetAdapterItem

class WidgetListViewModel : ViewModel {

    val widgetsLiveData = MutableLiveData<ArrayList<WidgetAdapterItem<WidgetItem>>>()
    /**
     * Null means the row was never toggled, so the builder falls back to existing widgets.
     */
    var weatherActive: Boolean? = null
    var eventsActive: Boolean? = null

    constructor() : super()

}
