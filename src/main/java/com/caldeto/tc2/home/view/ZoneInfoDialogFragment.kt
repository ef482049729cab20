/*
 * Shows the tripped zones in a dialog and closes it when the okay text is tapped. The zones travel
 * in the arguments and are read back through the zones getter. onCreateView inflates the layout
 * and builds the binding by hand, throwing when a required child view is missing. onViewCreated
 * attaches the SensorTrippedAdapter to the binding's recycler view, and onStart makes the dialog
 * window full width.
 */
package com.caldeto.tc2.home.view

import app.adapters.SensorTrippedAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import app.databinding.FragmentAlarmZoneInfoBinding
import unnamed.RecyclerViewHelper
import viewutils.ViewFinder
import java.util.ArrayList

/**
 * A simple [Fragment] subclass.
 */
class ZoneInfoDialogFragment() : DialogFragment() {
    // The zones travel in the arguments, so the system can rebuild the dialog with them.
    constructor(zones: ArrayList<ZoneInfo>) : this() { arguments = Bundle().apply { putParcelableArrayList("zones", zones) } }
    /**
     * Read from the arguments on every access, and empty when the key is absent; requireArguments
     * throws if no bundle was ever set.
     */
    private val zones: ArrayList<ZoneInfo> get() = requireArguments().getParcelableArrayList<ZoneInfo>("zones") ?: ArrayList()
    /**
     * Set in onAttach; the adapter is only built once this is non-null.
     */
    private var context: Context? = null
    private var recyclerView: TCRecyclerView? = null
    private var adapter: SensorTrippedAdapter? = null
    private lateinit var binding: FragmentAlarmZoneInfoBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so it is not attached to any container here.
        val view: View = inflater.inflate(
            R.layout.fragment_alarm_zone_info, null,
            false
        )
        // id is reassigned before each lookup, so the error below names the first view that was
        // not found. Example: okay text found but recycler view missing gives the recycler view's
        // id.
        var id = R.id.acv_zone_info_okay_text_view
        val okayTextView: TCTextView? = ViewFinder.findChildViewById(view, id) as TCTextView?
        if (okayTextView != null) {
            id = R.id.sensor_tripped_recycler_view
            val trippedRecyclerView: TCRecyclerView? = ViewFinder.findChildViewById(view, id) as TCRecyclerView?
            if (trippedRecyclerView != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                val root = view as LinearLayout
                binding = FragmentAlarmZoneInfoBinding(root, okayTextView, trippedRecyclerView)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // Full width, with the height fitted to the content; this runs on every start, once the
        // dialog exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // sensorTrippedRecyclerView holds the tripped-sensor list, and tapping the okay text dismisses
        // the dialog.
        recyclerView = binding.sensorTrippedRecyclerView
        if (recyclerView != null) {
            RecyclerViewHelper.setLayoutManager(1, recyclerView!!)
        }
        // The adapter is built once; without a context it stays null and the recycler view gets no
        // adapter.
        if (adapter == null) {
            context?.let {
                // The adapter gets the zone list read from the arguments at this moment.
                adapter = SensorTrippedAdapter().also { a -> a.context = it; a.zones = zones }
            }
        }
        recyclerView?.adapter = adapter
        binding.acvZoneInfoOkayTextView
            .setOnClickListener(View.OnClickListener { _: View ->
                dismiss()
            })
    }
}
