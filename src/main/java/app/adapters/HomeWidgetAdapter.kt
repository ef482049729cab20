/*
 * Shows the home screen's widgets as one list and lets the user drag them into a new order.
 * getItemViewType returns each model's type index, and onCreateViewHolder maps that index back to
 * a DeviceType to choose which holder to build. During a drag, onMove swaps two models along with
 * their sort orders. It then posts to the LiveData given to setRearrangeMode whether the list now
 * differs from HomeCardWidgetUtils.getCurrentWidgetModels(). Each holder's lifecycle moves between
 * STARTED and CREATED as it is attached to and detached from the window. onAttachedToRecyclerView
 * must run before any bind, because binding reads the list it stores.
 */
package app.adapters

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.automation.viewholder.AlteTecViewHolder
import app.automation.viewholder.AutomationDeviceViewHolder
import app.automation.viewholder.CarrierThermostatViewHolder
import app.automation.viewholder.DimmerViewHolder
import app.automation.viewholder.LockViewHolder
import app.automation.viewholder.ThermostatRowViewHolder
import app.camera.widget.CameraCardHolder
import app.homecard.DeviceType
import app.touch.BaseWidgetViewHolder
import app.touch.ItemViewHolder
import app.ui.base.BaseView

import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.events.view.HomeCardEventsCardView
import com.caldeto.tc2.genericlist.GenericListAdapter
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.home.card.camera.view.HomeCardCameraView
import com.caldeto.tc2.home.card.weather.view.WeatherCardView
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.scenes.view.SceneWidgetViewHolder
import hometab.HomeTabInterface

class HomeWidgetAdapter(
    val widgetModels: MutableList<BaseWidgetModel>,
    homeFragment: HomeFragment,
    tabFragment: HomeFragment
) : GenericListAdapter() {

    /**
     * onCreateViewHolder indexes this array with the value from getItemViewType. The lookup only
     * finds the right type when each type's index equals its position in values().
     */
    private val widgetTypes = DeviceType.values()
    /**
     * Set only in onAttachedToRecyclerView and read in onBindViewHolder, so a bind before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: TCRecyclerView
    /**
     * The same fragment is kept under two types: scene holders get it as a BaseView, and camera
     * cards get the tab fragment as a HomeTabInterface.
     */
    private val baseView: BaseView = homeFragment
    private val homeTabInterface: HomeTabInterface = tabFragment
    /**
     * Stays null until setRearrangeMode supplies it; while it is null, moves still reorder the
     * list but report nothing.
     */
    private var rearrangeState: MutableLiveData<Boolean>? = null

    /**
     *  This method is called when moving a View from one position to another.
     *  Swaps the two widgets and their sort orders.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        target: RecyclerView.ViewHolder?,
        current: RecyclerView.ViewHolder
    ): Boolean {
        // The position moved from is read from the holder passed as target, falling back to 0 when
        // it is null; the position moved to is read from current.
        val fromPosition: Int = target?.absoluteAdapterPosition ?: 0
        val toPosition: Int = current.absoluteAdapterPosition
        // absoluteAdapterPosition is -1 (RecyclerView.NO_POSITION) for a holder without a
        // position, and returning false reports that no move happened.
        if (fromPosition < 0 || toPosition < 0)
            return false

        val temp = widgetModels[fromPosition]
        widgetModels[fromPosition] = widgetModels[toPosition]
        widgetModels[toPosition] = temp

        // Swapping the sort orders back keeps each slot's sort order in place. For example, if A
        // at slot 1 has order 1 and B at slot 3 has order 3, then after both swaps B is at slot 1
        // with order 1 and A is at slot 3 with order 3.
        val temporarySortOrder = widgetModels[toPosition].sortOrder
        widgetModels[toPosition].sortOrder = widgetModels[fromPosition].sortOrder
        widgetModels[fromPosition].sortOrder = temporarySortOrder

        // List != compares the elements with equals, so this posts true while the order differs
        // from the current models. postValue delivers the value on the main thread later.
        rearrangeState?.postValue(HomeCardWidgetUtils.getCurrentWidgetModels() != widgetModels)

        // The list has already changed by this point, so RecyclerView animates the row to a
        // position that matches the data.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun getItemCount(): Int = widgetModels.size

    override fun getItemViewType(position: Int): Int = widgetModels[position].type.index

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The cast throws ClassCastException if the adapter is attached to a plain RecyclerView.
        this.recyclerView = recyclerView as TCRecyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built in onCreateViewHolder is a BaseWidgetViewHolder, which makes this
        // cast hold. Binding only passes the model and the stored list to the holder's drag
        // handle.
        val widgetViewHolder = holder as BaseWidgetViewHolder
        val model = widgetModels[position]
        widgetViewHolder.bindDragHandle(model, recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val targetType = widgetTypes[viewType]
        val baseWidgetViewHolder: BaseWidgetViewHolder
        when (targetType) {

            DeviceType.DEVICE -> {
                throw NotImplementedError("An operation is not implemented.")
            }

            DeviceType.EVENTS -> {
                val eventsView = HomeCardEventsCardView(parent.context)
                baseWidgetViewHolder = ItemViewHolder(eventsView)
            }

            DeviceType.SCENE-> {
                // parent is the RecyclerView the adapter is attached to, which is why the cast to
                // RecyclerView holds in this branch and the ones below.
                baseWidgetViewHolder = SceneWidgetViewHolder.SceneWidgetViewHolderFactory.create(parent as RecyclerView,baseView)
            }

            DeviceType.CAMERA -> {
                val cardView = HomeCardCameraView(parent.context)
                // The card inflates its layout and receives the tab interface before the holder
                // wraps it.
                cardView.inflateLayout(parent.context)
                cardView.homeTabInterface = homeTabInterface
                baseWidgetViewHolder = CameraCardHolder(cardView)
            }
            DeviceType.WEATHER -> {
                val weatherView = WeatherCardView(parent.context)
                baseWidgetViewHolder = ItemViewHolder(weatherView)
            }

            DeviceType.LOCK -> {
                baseWidgetViewHolder = LockViewHolder.Factory.create(parent as RecyclerView, true)
            }

            DeviceType.AUGUST_LOCK-> {
                baseWidgetViewHolder = AlteTecViewHolder.Factory.create(parent as RecyclerView, true)
            }

            DeviceType.VELDETRO-> {
               baseWidgetViewHolder = AutomationDeviceViewHolder.Factory.create(parent as RecyclerView, true,)
            }

            // These three device types share one holder class. In the same way, VELDETRO,
            // GARAGE_DOOR, OTHER and the binary group below all share AutomationDeviceViewHolder.
            DeviceType.DIMMER_BULB, DeviceType.BLINDS,DeviceType.BINARY_SIREN-> {
                baseWidgetViewHolder = DimmerViewHolder.Factory.create(parent as RecyclerView, true,)
            }

            DeviceType.GARAGE_DOOR-> {
                baseWidgetViewHolder = AutomationDeviceViewHolder.Factory.create(parent as RecyclerView, true,)
            }

           DeviceType.THERMOSTATS-> {
               baseWidgetViewHolder = ThermostatRowViewHolder.Factory.create(parent as RecyclerView, true,)
            }

           DeviceType.THERMOSTAT_CARRIER-> {
            baseWidgetViewHolder = CarrierThermostatViewHolder.Factory.create(parent as RecyclerView, true,)
            }

            DeviceType.OTHER-> {
                baseWidgetViewHolder = AutomationDeviceViewHolder.Factory.create(parent as RecyclerView, true,)
              }

            DeviceType.BINARY_BUTTON, DeviceType.BINARY_GARAGE, DeviceType.BINARY_SPRINKLE,
            DeviceType.BINARY_POOL, DeviceType.BINARY_WATER_VALVE, DeviceType.BINARY_NEW,
            DeviceType.BINARY_BULB, DeviceType.BINARY_FAN, DeviceType.BINARY_FOG,
            DeviceType.RELAY, DeviceType.TRIGGER ->  {
                baseWidgetViewHolder = AutomationDeviceViewHolder.Factory.create(parent as RecyclerView, true,)
            }
        }
        return baseWidgetViewHolder
    }

    /**
     * While a holder is STARTED, LiveData observers bound to its lifecycle are active and receive
     * updates.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is BaseWidgetViewHolder ->
                holder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
    }

    /**
     * Dropping back to CREATED, not DESTROYED, pauses a holder's LiveData observers without
     * removing them, so they resume when it is attached again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Only BaseWidgetViewHolder instances get CREATED; other holders are ignored.
        when (holder) {
            is BaseWidgetViewHolder ->
                holder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * Every model gets the new flag, so all rows are rebound with notifyDataSetChanged. Passing
     * null as rearrangeState stops moves from being reported.
     */
    fun setRearrangeMode(status: Boolean, rearrangeState: MutableLiveData<Boolean>?) {
        this.rearrangeState = rearrangeState
        widgetModels.forEach { model -> model.rearrangeEnabled = status }
        notifyDataSetChanged()
    }
}
