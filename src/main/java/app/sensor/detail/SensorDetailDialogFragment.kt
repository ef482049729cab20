/*
 * Shows a sensor's details in a dialog. The dialog has a title, a subtitle that puts the partition
 * name in bold above the status, and a list of label and value rows taken from the fragment
 * arguments. show adds the fragment by a fixed tag, replacing an earlier one. onCreateView reads
 * the arguments, fills keyList and valueList and hands them to SensorDetailAdapter on the recycler
 * view. onStart then sizes the dialog window. Row labels come from a string array resource, and
 * values are read from arguments under fixed keys.
 */
package app.sensor.detail

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import sensorfilter.SensorDetailAdapter
import location.GeofenceSync

class SensorDetailDialogFragment : DialogFragment() {
    private var titleView: TCTextView? = null
    private var subtitleView: TCTextView? = null
    private var okButton: TCTextView? = null
    private var recyclerView: TCRecyclerView? = null

    /**
     * Parallel to valueList: index i here is a header label and index i there is its argument
     * value, so both must grow together.
     */
    private val keyList: ArrayList<String> = ArrayList()
    private val valueList: ArrayList<String> = ArrayList()

    private var adapter: SensorDetailAdapter? = null
    private var context: Context? = null

    /**
     * Adds the dialog in its own transaction under a fixed tag, removing any fragment already
     * under that tag first; the tag argument is not used. An IllegalStateException from the
     * transaction, such as a commit after state was saved, is caught and the dialog is then not
     * added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            val prev = manager.findFragmentByTag("sensor_detail_dialog_fragment")
            if (prev != null) {
                transaction.remove(prev)
            }
            // Container id 0 adds the fragment without placing its view in a layout, so
            // DialogFragment shows it in its own window.
            transaction.add(
                DEFAULT_VALUE,
                this,
                "sensor_detail_dialog_fragment"
            )
            transaction.commit()
        } catch (e: IllegalStateException) {
            e.toString()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_sensor_detail, container, false)
        titleView = view.findViewById(R.id.sensor_desc_title)
        subtitleView = view.findViewById(R.id.sensor_subdesc)
        recyclerView = view.findViewById(R.id.sensor_detail_recycler_view)
        okButton = view.findViewById(R.id.sensor_desc_ok_button)
        // Arguments must be set before the view is created, or these calls throw; a missing string
        // key only yields null.
        titleView!!.text = arguments!!.getString("title")
        val sensorPartitionName = arguments!!.getString("partition_name")

        // Example: partition "Main" and status "Closed" give "Main\nClosed", with bold over
        // indexes 0 to 3 and the 25dp size span over index 4, the newline.
        val sensorText = sensorPartitionName + "\n" + arguments?.getString("status")
        val styledText = SpannableString(sensorText)
        if (null != sensorPartitionName) {
            styledText.setSpan(StyleSpan(Typeface.BOLD), 0, sensorPartitionName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            if (sensorText.isNotEmpty()) {
                styledText.setSpan(
                    AbsoluteSizeSpan(25, true),
                    sensorPartitionName.length,
                    sensorPartitionName.length + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        subtitleView!!.text = styledText
        okButton!!.setOnClickListener { this.dismiss() }

        // The array needs at least eight entries, and its order fixes which label pairs with which
        // argument key. mapOf keeps that order for the rows, and two equal labels would collapse
        // into one row.
        val headerList = resources.getStringArray(R.array.sensor_header_list)

        val keyMap =
            mapOf(
                headerList[0] to "serial_number", headerList[1] to "loopnumber",
                headerList[2] to "zone_desc1", headerList[3] to "device_type",
                headerList[4] to "response_type", headerList[5] to "alarm_report",
                headerList[6] to "supervision", headerList[7] to "chime"
            )
        // For an EMEA location and a keypad sensor (zone_desc1 containing "keypad" in any case),
        // these three rows are dropped. For example, "Front Keypad" shows five rows instead of
        // eight.
        val euKeys =
            setOf(
                "response_type",
                "chime",
                "alarm_report"
            )
        val zoneDesc = arguments?.getString("zone_desc1")
        val isKeypad = zoneDesc != null && zoneDesc.contains("keypad", ignoreCase = true)
        for (key in keyMap) {

            if (GeofenceSync.isEmeaLocation()) {
                if (euKeys.contains(key.value) && isKeypad) {
                    continue
                }
            }
            keyList.add(key.key)
            // An absent argument shows as an empty value rather than dropping the row.
            valueList.add(arguments?.getString(key.value).orEmpty())
        }
        adapter = SensorDetailAdapter(
            keyList,
            valueList
        )
        val layoutManager = LinearLayoutManager(context)
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.attachAdapter(adapter, recyclerView)
        // Load-more is switched off because every row is already in keyList and valueList.
        recyclerView!!.loadMoreState.autoLoadEnabled = false
        recyclerView!!.loadMoreState.loadingMore = false
        recyclerView!!.setAdapter(adapter)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val resources: Resources = context!!.resources
            val deviceHeight = resources.displayMetrics.heightPixels
            // Example: a 2000px screen and a 300px dimension give a full-width, 1700px-tall
            // window.
            val percentHeight = resources.getDimension(R.dimen.sensor_detail_dialog_height_reduce).toInt()
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = deviceHeight - percentHeight
            dialog.window!!.setLayout(width, height)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
