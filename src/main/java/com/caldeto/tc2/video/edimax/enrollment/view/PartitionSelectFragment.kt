/*
 * Lets the user choose a partition and then saves the choice through CameraSettingsPresenter. With
 * exactly one partition whose id is not -1, it shows a switch: on selects that partition, off
 * writes -1. Otherwise it lists every partition in an adapter, which reports taps through
 * onPartitionSelected. Both layouts write mSelectedPartitionId, and onSaveInstanceState keeps it
 * across recreation. goBack copies it into the presenter and sends a settings request with the
 * presenter as callback. onAssociateResult then either moves to the success screen or shows an
 * error, and dismissing any dialog also moves to the success screen.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseDiyFragment
import app.streaming.callback.CameraRequestHandler
import app.model.request.EdiMaxSettingsRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal
import com.caldeto.tc2.network.partition.Partitions
import app.camera.presenter.CameraSettingsPresenter
import enrollmentview.EnrollmentListener
import app.panel2.PanelStatusManager
import partitions.ui.PartitionSelectAdapter
import app.subscription.RequestManager
import app.databinding.FragmentEdimaxPartitionListBinding
import java.util.ArrayList

class PartitionSelectFragment : BaseDiyFragment(), PartitionSelectAdapter.PartitionSelectListener, EnrollmentListener {

    /**
     * Starts at 0; -1 is what the switch writes when it is turned off.
     */
    var mSelectedPartitionId = 0
    var mAdapter: PartitionSelectAdapter? = null
    var mPartitions: ArrayList<Partitions>? = null

    var binding: FragmentEdimaxPartitionListBinding? = null
    /**
     * Created once with the fragment, so it survives view recreation; onViewCreated reattaches
     * this fragment as its view each time.
     */
    val presenter: CameraSettingsPresenter = CameraSettingsPresenter()

    /**
     * Bundle keys. The int is restored only in the list layout and the boolean only in the switch
     * layout.
     */
    val SELECTED_PARTITION_ID = "selected_id"
    val SWITCH_STATE_CHECK = "is_switch_selected"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentEdimaxPartitionListBinding.inflate(inflater, container)


        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SELECTED_PARTITION_ID, mSelectedPartitionId)
        // Once onDestroyView has cleared the binding, the switch state is derived from the id: -1
        // saves false and anything else saves true.
        outState.putBoolean(SWITCH_STATE_CHECK, binding?.partitionSwitch?.isChecked ?: (mSelectedPartitionId != -1))

        super.onSaveInstanceState(outState)
    }

    /**
     * {@inheritDoc}
     */
    override fun onPartitionSelected(position: Int) {
        // Uses mPartitions, which only the list layout sets; position indexes that list exactly as
        // it was handed to the adapter.
        mSelectedPartitionId = mPartitions!![position].partitionId
    }


    /**
     * {@inheritDoc}
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        presenter.view = this

        var titleRes = R.string.select_partition
        var messageRes = R.string.msg_select_which_partition

        binding!!.emptyLayout.visibility = View.GONE

        val partitions = PanelStatusManager.getInstance()?.partitions
        // A null list, an empty one, several partitions, or a lone partition with id -1 all fall
        // to the list layout; a null list becomes an empty one there.
        if (partitions != null && partitions.size == 1 && partitions[0].partitionId != -1) {
            binding!!.partitionList.visibility = View.GONE

            binding!!.singlePartitionLayout.visibility = View.VISIBLE

            // The listener is attached before the default and the restored value are set, so both
            // assignments go through it.
            binding!!.partitionSwitch.setOnCheckedChangeListener { _, isChecked -> mSelectedPartitionId = if (isChecked) partitions[0].partitionId else -1 }

            // On a fresh screen, turning the switch on selects the single partition. A restored
            // false then runs the listener again and sets the id to -1.
            binding!!.partitionSwitch.isChecked = true  // default

            if (savedInstanceState != null) {
                binding!!.partitionSwitch.isChecked = savedInstanceState.getBoolean(SWITCH_STATE_CHECK)
            }

            titleRes = R.string.setup
            messageRes = R.string.msg_you_now_have
        } else {
            if (savedInstanceState != null) {
                // The restored id is read before the adapter is built, so the adapter starts with
                // that row selected.
                mSelectedPartitionId = savedInstanceState.getInt(SELECTED_PARTITION_ID)
            }

            binding!!.singlePartitionLayout.visibility = View.GONE
            binding!!.partitionList.visibility = View.VISIBLE

            // Copied into a new ArrayList, so the adapter holds its own list instead of the one
            // from PanelStatusManager.
            mPartitions = ArrayList(partitions ?: emptyList())

            mAdapter = PartitionSelectAdapter(mSelectedPartitionId, mPartitions!!, this)
            binding!!.partitionList.layoutManager = LinearLayoutManager(context)
            binding!!.partitionList.adapter = mAdapter

            binding!!.partitionList.addItemDecoration(TCItemDividerDecorationHorizontal(requireActivity(), null))
        }

        (requireActivity() as CameraEnrollmentActivity).setToolbarTitle(resources.getString(titleRes))

        // messageText is nullable in the binding, so the text is set only when the inflated layout
        // has that view.
        binding!!.messageText?.text = getString(messageRes)
    }


    /**
     * {@inheritDoc}
     */
    override fun onAssociateResult(success: Boolean) {
        // Progress is dismissed before either outcome.
        dismissProgressBar()

        if (success) {
            navigateTo("SETUP_SUCCESS")
        } else {
            showErrorDialog(getString(R.string.msg_we_are_unable_to_associate), getString(R.string.error))
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onDialogDismissed(dialog: DialogInterface, action: String) {
        // Every dismissal, whatever its action, goes to the success screen, so a failed
        // association does not keep the user here.
        navigateTo("SETUP_SUCCESS")
    }

    /**
     * {@inheritDoc}
     */
    override fun goBack() {
        showProgress(getString(R.string.msg_saving_camera_settings))
        // The request is built from deviceId alone, so the selection must be on the presenter
        // before the request is sent.
        presenter.selectedPartition = mSelectedPartitionId
        RequestManager.makeRequest(EdiMaxSettingsRequest(presenter.deviceId), CameraRequestHandler.getInstance(), presenter, false)
    }
}
