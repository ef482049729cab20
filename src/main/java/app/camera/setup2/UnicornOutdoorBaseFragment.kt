/*
 * Base for outdoor-camera enrollment list screens: a subclass fills the shared items list in
 * refreshItems and reacts to taps in onItemClicked, while this class owns the list view and its
 * adapter. onCreateView wires up the adapter, loads the rows once, and then collects itemState's
 * result flow into onStatusChanged. navigateTo cancels that collection and releases itemState
 * before the screen is left.
 */
package app.camera.setup2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.setup.CameraEnrolmentRepository
import app.camera.setup.OutdoorNetworkAdapter
import app.camera.setup.RowItemInfo
import app.databinding.ListPageBinding
import app.models.BleVx3EthernetConfiguration
import app.models.BleVx3WifiConfiguration
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

abstract class UnicornOutdoorBaseFragment: UnicornBaseEnrollmentFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ListPageBinding
    private var setupJob: Job? = null
    protected val items = ArrayList<RowItemInfo>()

    val itemState = CameraEnrolmentRepository()

    protected var viewModel: BleVx3WifiConfiguration? = null
    protected var secondaryViewModel: BleVx3EthernetConfiguration?= null

    abstract fun onItemClicked(item: RowItemInfo)
    open fun onStatusChanged(status: Result<*>) {}
    abstract fun refreshItems()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * Does nothing while the list has no adapter. Otherwise it clears items first, so refreshItems
     * starts from empty and no rows are duplicated, then asks the adapter to redraw the whole
     * list.
     */
    fun reloadItems() {
        val adapter = binding.itemList.adapter ?: return
        items.clear()
        refreshItems()
        adapter.notifyDataSetChanged()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.unicorn_outdoor_camera_master_layout, container, false
        )
        binding.itemList.run {
            layoutManager = LinearLayoutManager(context)
            // A tap on any row is forwarded to the subclass's onItemClicked.
            adapter = OutdoorNetworkAdapter(
                items) { item -> onItemClicked(item) }
        }
        reloadItems()


        // Collection runs on Main so onStatusChanged can touch views (a SharedFlow takes no
        // flowOn: its emitters run where they are called).
        setupJob = lifecycleScope.launch(Dispatchers.Main) {
            itemState.resultFlow.collect { status ->
                onStatusChanged(status)
            }
        }
        return binding.root
    }


    override fun navigateTo(nextScreenTag: String) {
        // Collection is stopped and itemState is released, both before the parent navigates, so
        // this screen gets no further onStatusChanged calls once it moves on.
        setupJob?.cancel(CancellationException("Fragment's onDestroy called"))
        itemState.release()
        super.navigateTo(nextScreenTag)

    }

}
