package com.caldeto.tc2.ellefen.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.video.layout.CameraSamples
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.network.partition.Partitions
import com.caldeto.tc2.video.model.camera.DoorBell
import app.ui.BaseDiyFragment

class PartitionSelectFragment : BaseDiyFragment() {

    /**
     * Stays null when the arguments carry no partition list.
     */
    var partitions: ArrayList<Partitions>? = null

    var lockList: ArrayList<AutomationLockInfo>? = null
    private var existingUserFlag: Int = 0
    private var selectedPartition: Int = 0
    private var partnerId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getArguments()?.let { bundle ->
            partitions =
                bundle.getParcelableArrayList("doorbell_partitions_list")
            // The boolean argument is kept as 1 or 0 and converted back to a boolean in
            // initArguments.
            existingUserFlag =
                if (bundle.getBoolean("doorbell_existing_user")) {
                    1
                } else {
                    0
                }

            partnerId = bundle.getString("doorbell_partner_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = R.layout.blank_common_fragment
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as DIYBaseActivity).setToolbarTitle(getString(R.string.select_partition))
        // The host must be a DIYBaseActivity for existing users and
        // ElleFenNewSetupActivity otherwise, or the cast fails.
        if (existingUserFlag == 1) {
            (activity as DIYBaseActivity?)!!.setNavigationEnabled(false)
        } else {
            (activity as ElleFenNewSetupActivity?)!!.setNavigationEnabled(false)
        }

        val fragmentManager: FragmentManager = childFragmentManager
        val tag = "b"
        // Looking the child up by tag means a recreated view reuses the existing list fragment
        // instead of adding a second one.
        var listFragment: DoorBellPartitionListFragment? =
            fragmentManager.findFragmentByTag(tag) as DoorBellPartitionListFragment?
        val camera: DoorBell = CameraSamples.createSkybellDoorbell()
        getArguments()?.let {
            // The sample doorbell takes the partner id from the arguments, so the list fragment
            // sees the real partner.
            camera.camera?.device?.partner?.id = it.getString("doorbell_partner_id")
        }

        // The list fragment is created and attached only when no child with this tag exists.
        if (listFragment == null) {
            listFragment = DoorBellPartitionListFragment.Factory.newInstance(
                camera,
                partitions,
                false,
                existingUserFlag,
                null,
                lockList
            )

            childFragmentManager.beginTransaction()
                .replace(R.id.common_container, listFragment, tag)
                .commit()
        }
    }

    override fun initArguments() {
        super.initArguments()
        // These values are handed on to the next setup step, with the existing-user flag restored
        // to a boolean.
        arguments.putParcelableArrayList(
            "doorbell_lock_list",
            lockList
        )
        arguments.putBoolean("doorbell_existing_user", existingUserFlag == 1)
        arguments.putInt("doorbell_selected_partition", selectedPartition)
        arguments.putString("doorbell_partner_id", partnerId)
    }

    override fun getHelpRes(): Int = 8

    override fun onNext() {

    }

    /** The partition list child always has a step after it in this flow. */
    @JvmField
    val flowType: Int = 1

    /** Association done and no lock to offer: the flow goes on with this step's arguments. */
    fun showNextStep() {
        initArguments()
        super.goBack()
    }

    /** Association done: the user's locks are offered next, for the chosen partition. */
    fun showLockList(locks: ArrayList<AutomationLockInfo>, partitionId: Int) {
        lockList = locks
        selectedPartition = partitionId
        initArguments()
        navigateTo("LOCK_LIST")
    }

    /** The association failed and the user dismissed the error: the set-up ends. */
    fun onAssociationFailed() {
        requireActivity().finish()
    }

    companion object {
        /** Locks in the order the lock lists show them: by name, case ignored. */
        @JvmField
        val LOCK_ORDER: Comparator<AutomationLockInfo> =
            Comparator { first, second -> (first.lockName ?: "").compareTo(second.lockName ?: "", ignoreCase = true) }
    }
}
