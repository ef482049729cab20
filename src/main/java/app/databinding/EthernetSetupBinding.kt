/*
 * Binds an Ethernet settings form to EthernetConfigViewModel.ethernetDetails in both directions.
 * On a rebind, h2 passes the model's ipaddress, subnetmask, gateway, dns2 and dns1 with five
 * EditTexts to b1.c_2.a, and on the first pass it also passes each field with its own a1.f_2
 * listener to b1.c_2.b. Each listener's c() copies its field's text back into the matching model
 * property. mDirtyFlags, guarded by synchronized(this), records what must be rebound: bit 2 comes
 * from l2 and bit 1 from setViewModel.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import com.caldeto.tc2.R
import app.settings.EthernetConfigViewModel

/**
 * The bindings array is indexed by slot: the constructor reads slots 1 to 5 as the EditTexts and
 * 18, 12, 7, 11 and 10 as the other widgets, while init takes slot 0 as the root RelativeLayout.
 */
class EthernetSetupBinding private constructor(
    component: a1.d_2?, view: View,
    bindings: Array<Any>
) : EditFormBinding2(
    component, view, bindings[18] as Button, bindings[12] as LinearLayout,
    bindings[4] as EditText, bindings[5] as EditText,
    bindings[3] as EditText, bindings[1] as EditText,
    bindings[2] as EditText,
    bindings[7] as LinearLayout,
    bindings[11] as View,
    bindings[10] as Spinner
) {

    /* Listener is placed on Gateway changes */
    val gatewayedComChan: a1.f_2 = object : a1.f_2 {
        // Writes mNameEditText3's text to gateway; when the view model or its ethernetDetails is
        // null, the text is dropped without error.
        override fun c() {
            var gate= mNameEditText3.text.toString()
            val vm = viewModel
            if (vm!= null){
                val ethernetModel = vm.ethernetDetails
                if (ethernetModel != null){
                    ethernetModel.gateway = gate
                }
            }

        }
    }

    /* Listener is placed on Sub Net MaskChange */
    val nameChanges2: a1.f_2 = object : a1.f_2 {
        // mNameEditText2 feeds subnetmask, with the same null handling.
        override fun c() {
            val subnet = mNameEditText2.text.toString()
            val vm = viewModel
            if (vm!= null){
                val ethernetModel = vm.ethernetDetails
                if (ethernetModel != null){
                    ethernetModel.subnetmask= subnet
                }
            }
        }
    }

    /* Listener is placed on DNS 2 changes */
    val nameChanges: a1.f_2 = object : a1.f_2 {
        // mNameEditText4 feeds dns2; the text is read even when no model is there to receive it.
        override fun c() {
            val wifiNameN = mNameEditText4.text.toString()

            val vm = viewModel
            if (vm!= null){
                val ethernetModel = vm.ethernetDetails
                if (ethernetModel != null){
                    ethernetModel.dns2= wifiNameN
                }
            }
        }
    }

    /* Listener is placed on IP address changes */
    val phoneChanges: a1.f_2 = object : a1.f_2 {
        // mNameEditText feeds ipaddress, the same property h2 passes along with that field, so
        // both directions use the same pairing.
        override fun c() {
            val WiFiPass = mNameEditText.text.toString()
            val vm = viewModel
            if (vm!= null){
                val ethernetModel = vm.ethernetDetails
                if (ethernetModel != null){
                    ethernetModel.ipaddress= WiFiPass
                }
            }
        }
    }

    /* Listener is placed on DNS 1 changes */
    val notesChanges: a1.f_2 = object : a1.f_2 {
        // mNameEditText5 feeds dns1.
        override fun c() {
            val WiFisecu = mNameEditText5.text.toString()
            val vm = viewModel
            if (vm!= null){
                val ethernetModel = vm.ethernetDetails
                if (ethernetModel != null){
                    ethernetModel.dns1= WiFisecu
                }
            }
        }
    }

    /**
     * Starts with every bit set, but init calls l2, which overwrites it with 2 before any rebind.
     */
    var mDirtyFlags = -1L


    /**
     * Tags are cleared before the binding stores itself under R.id.dataBinding, and l2 runs last
     * so it sees fully built fields.
     */
    init {
        mNameEditText.tag= null
        mNameEditText2.tag= null
        mNameEditText3.tag= null
        mNameEditText4.tag =null
        mNameEditText5.tag =null
        (bindings[0] as RelativeLayout).setTag(null)
        view.setTag(R.id.dataBinding, this)
        l2()
    }

    /**
     * Builds the 19-slot array with a1.i_2.n2 from sViewsWithIds and hands it to the private
     * constructor.
     */
    constructor(component: a1.d_2?, view: View) : this(
        component,
        view,
        a1.i_2.n2(component, view, 19, null, sViewsWithIds)
    )

    override fun h2() {


        // The flags are read and reset under the lock, so a setter that runs during this pass sets
        // fresh bits for the next one instead of being lost.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var dataModelDns1: String? = null
        var dataModelDns2: String? = null
        var dataModelGateway: String? = null
        var dataModelIpaddress: String? = null
        var dataModelSubnetMask: String? = null

        // Bit 1 or 2 refreshes the values: mNameEditText gets ipaddress, mNameEditText2
        // subnetmask, mNameEditText3 gateway, mNameEditText4 dns2 and mNameEditText5 dns1. With no
        // view model or no ethernetDetails, all five stay null and are still passed on.
        if(dirtyFlags and 3L != 0L){
            val model = viewModel?.ethernetDetails
            if(model != null){
                dataModelDns1 = model.ipaddress
                dataModelDns2 = model.subnetmask
                dataModelGateway = model.gateway
                dataModelIpaddress = model.dns2
                dataModelSubnetMask = model.dns1
            }
        }
        if(dirtyFlags and 3L != 0L) {
            b1.c_2.a(mNameEditText, dataModelDns1)
            b1.c_2.a(mNameEditText2, dataModelDns2)
            b1.c_2.a(mNameEditText3, dataModelGateway)
            b1.c_2.a(mNameEditText4, dataModelIpaddress)
            b1.c_2.a(mNameEditText5, dataModelSubnetMask)
        }

        // Only bit 2 reaches b1.c_2.b. Example: the first pass has flags 2, so both 2 and 3 and 2
        // and 2 are nonzero and both blocks run; a later setViewModel leaves flags 1, which
        // refreshes the values but skips this block.
        if (dirtyFlags and 2L != 0L) {
            b1.c_2.b(mNameEditText, phoneChanges)
            b1.c_2.b(mNameEditText2, nameChanges2)
            b1.c_2.b(mNameEditText3, gatewayedComChan)
            b1.c_2.b(mNameEditText4, nameChanges)
            b1.c_2.b(mNameEditText5, notesChanges)

        }

    }

    /**
     * True while any bit is still waiting for h2.
     */
    override fun k2(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * Replaces rather than ORs the flags, so a pending bit 1 is covered by bit 2, which also
     * passes the values.
     */
    override fun l2() {
        synchronized(this) { mDirtyFlags = 2 }
        q2()
    }

    /**
     * No observable fields are tracked, so a field change never asks for a rebind.
     */
    override fun o2(`object`: Any?, localFieldId: Int, fieldId: Int): Boolean {
        return false
    }

    /**
     * Sets bit 1, which h2 treats as a values-only refresh.
     */
    override fun setViewModel(viewModel: EthernetConfigViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        u1(11)
        q2()
    }

    companion object {
        /**
         * Maps view ids to slots 6 to 18 of the bindings array; slots 0 to 5 are not listed here.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.scroller, 6)
            sViewsWithIds.put(R.id.ethernet_setup, 7)
            sViewsWithIds.put(R.id.screen_title, 8)
            sViewsWithIds.put(R.id.field_name, 9)
            sViewsWithIds.put(R.id.spinner, 10)
            sViewsWithIds.put(R.id.horizontal_line, 11)
            sViewsWithIds.put(R.id.details_view, 12)
            sViewsWithIds.put(R.id.input_layout_ip, 13)
            sViewsWithIds.put(R.id.input_layout_subnet, 14)
            sViewsWithIds.put(R.id.input_layout_gateway, 15)
            sViewsWithIds.put(R.id.input_layout_dns1, 16)
            sViewsWithIds.put(R.id.input_layout_dns2, 17)
            sViewsWithIds.put(R.id.button_secondary, 18)
        }
    }
}
