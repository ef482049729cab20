/*
 * Enrollment screen that shows a vertical list of two power-supply options, AC wall power and
 * power over Ethernet, with dividers drawn only between the rows. onAttach stores the context in
 * attachedContext, and onCreateView checks it to decide whether to fill the list; the adapter,
 * linear layout and decoration are all set up in that same view pass. Next goes to HOME and back
 * goes to BEGIN_INDOORS.
 */
package app.camera.setup2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import unnamed.SdkHelpers
import app.listitems.PowerSupplyAdapter
import app.listitems.PowerSupplyModel
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.google.android.material.divider.MaterialDividerItemDecoration

class PowerSupplyFragment : UnicornBaseEnrollmentFragment() {
    var recyclerView: TCRecyclerView? = null
    var adapter: PowerSupplyAdapter? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val layoutView: View
        layoutView = inflater.inflate(R.layout.fragment_power_supply_screen, container, false)
        recyclerView = layoutView?.findViewById(R.id.rcvLights)
        var powerSupplyItem: ArrayList<PowerSupplyModel> = ArrayList()

        // Rows are built only when onAttach has already stored a context; otherwise the adapter
        // receives the empty list created above and the screen shows no options.
        attachedContext?.let {

            val acPower = resources.getString(R.string.msg_ac_power_wall)
            val poe = resources.getString(R.string.msg_power_over_ethernet)

            // The AC row takes its subtitle from R.string.empty, while the PoE row carries a note
            // about the injector.
            val acSubTitle = resources.getString(R.string.empty)
            val poeSubTitle = resources.getString(R.string.msg_poe_injector_not)

            powerSupplyItem = arrayListOf(
                PowerSupplyModel(acPower,acSubTitle,R.drawable.ic_outdoor_ac_power),
                PowerSupplyModel( poe,poeSubTitle, R.drawable.ic_outdoor_poe_power)
            )
        }

        // Each view inflation creates a new adapter that replaces the previous one, so the list
        // always holds exactly the rows built in this pass.
        adapter = PowerSupplyAdapter()
        adapter?.items = powerSupplyItem
        recyclerView?.let {
            SdkHelpers.setupLinearLayout(orientation = RecyclerView.VERTICAL, view = it)

        }
        recyclerView?.setAdapter(adapter)
        val dividerItemDecoration =
            MaterialDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // With isLastItemDecorated off, no divider is drawn under the second row, so the
                // single divider sits between the two options.
                isLastItemDecorated = false
                dividerColor = resources.getColor(R.color.gray_20)
            }
        recyclerView?.addItemDecoration(dividerItemDecoration)

        (activity as DIYBaseActivity).styleNextButton(true)
        return layoutView
    }
    override fun onNext() {
        navigateTo("HOME")
    }

    override fun goBack() {
        navigateTo("BEGIN_INDOORS")
    }

}
