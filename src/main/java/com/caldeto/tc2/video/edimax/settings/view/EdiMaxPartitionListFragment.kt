/*
 * Shows the partitions that a camera can be assigned to and saves the chosen one through the
 * presenter. State comes from arguments or saved state in onCreate, and onViewCreated then picks a
 * mode: one partition shows an on/off switch, several show a selectable list. Adapter and switch
 * callbacks update selectedPartitionId and enable Save. A Save click writes that id into
 * cameraSetting and calls updateSettings, and the subscription, response and error callbacks then
 * show progress, report the result and close the screen.
 */
package com.caldeto.tc2.video.edimax.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.network.partition.Partitions
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting
import app.databinding.FragmentEdimaxPartitionListBinding
import app.camera.settings.view.EdimaxPartitionListener
import interfaces.IEdimaxSettingCallback
import mvp.Presenter
import partitions.ui.PartitionSelectAdapter
import app.camera.settings.PartnerCameraPresenter
import app.subscription.SubscriptionCallback

class EdiMaxPartitionListFragment : BaseFragment(), View.OnClickListener,
    PartitionSelectAdapter.PartitionSelectListener, EdimaxPartitionListener {
    private var partitions: ArrayList<Partitions>? = null
    private var adapter: PartitionSelectAdapter? = null
    private var isFromSettings = false
    private var settingsCallback: IEdimaxSettingCallback? = null
    private var cameraSetting: PartnerCameraSetting? = null
    private var nextButton: Button? = null
    var saveButton: Button? = null
    private var partitionRecyclerView: TCRecyclerView? = null
    private var presenter: PartnerCameraPresenter? = null
    private var binding: FragmentEdimaxPartitionListBinding? = null
    /**
     * Starts at -2 and stays there unless the camera's current partition is in the list. A list
     * with ids 3 and 7 and a camera on 7 gives 7, while a camera on 5 keeps -2.
     */
    var selectedPartitionId = -2
    /**
     * -1 means multi-partition mode, which onResponse and setupAdapter check before touching the
     * adapter; otherwise it holds the id of the only partition.
     */
    private var singlePartitionId = -1
    private var serialKey: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("partitionList", partitions)
        outState.putBoolean("isFromSettings", isFromSettings)
        outState.putParcelable("partnerCameraSetting", cameraSetting)
        outState.putString("edimaxSerialKey", serialKey)
    }

    /**
     * api
     */
    override fun onSubscribed(apiKey: Int) {
        // Progress is shown only for api key 79, the same key onResponse reacts to.
        if (apiKey == 79) {
            showProgress(
                attachedContext!!.getString(R.string.msg_saving_camera_settings)
            )
        }
    }

    override fun onError(apiKey: Int, throwable: Exception): Boolean {
        // Visibility is checked so the dialog is not shown on a fragment that is no longer on
        // screen.
        super<BaseFragment>.onError(apiKey, throwable)
        if (getIsVisible()) {
            dismissProgressBar()
            showDialog(
                getString(R.string.error),
                getString(R.string.msg_we_are_unable_to_associate)
            )
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The callback is taken again here because onDetach and onDestroy clear it, and onAttach
        // can run before isFromSettings has been restored.
        if (isFromSettings) {
            settingsCallback = attachedContext as IEdimaxSettingCallback
        }
    }

    override fun onResult(apiKey: Int, throwable: ApiFailedException) {
        if (getIsVisible()) {
            dismissProgressBar()
            showDialog(
                getString(R.string.error),
                getString(R.string.msg_we_are_unable_to_associate)
            )
        }
    }

    override fun onResponse(baseResponseModel: BaseResponseModel) {
        super.onResponse(baseResponseModel)
        baseResponseModel.apiKey
        getIsVisible()
        // Only a visible fragment handles the key 79 response: it notifies the settings host if
        // any, refreshes the list preselection in multi mode, then leaves the screen.
        if (getIsVisible() && baseResponseModel.apiKey == 79) {
            dismissProgressBar()
            if (isFromSettings) {
                settingsCallback!!.onSettingsSaved(cameraSetting)
            }
            if (singlePartitionId == -1) {
                adapter!!.preselectedId = selectedPartitionId
                adapter!!.notifyDataSetChanged()
            }
            requireActivity().onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        // isFromSettings is still false on a first attach, since onCreate reads the arguments
        // later, so onResume supplies the callback in that case.
        if (isFromSettings) {
            settingsCallback = context as IEdimaxSettingCallback
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFromSettings) {
            settingsCallback = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (isFromSettings) {
            settingsCallback = null
        }
    }

    /**
     * Lifecycle methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PartnerCameraPresenter()
        presenter!!.view = this
        if (savedInstanceState != null) {
            partitions = savedInstanceState.getParcelableArrayList("partitionList")
            isFromSettings = savedInstanceState.getBoolean("isFromSettings")
            cameraSetting =
                savedInstanceState.getParcelable("partnerCameraSetting")
            serialKey = savedInstanceState.getString("edimaxSerialKey")
        }
        // Arguments are read after saved state, so when both exist the arguments' values are the
        // ones kept.
        val args = arguments
        if (args != null) {
            partitions = args.getParcelableArrayList("partitionList")
            isFromSettings = args.getBoolean("isFromSettings")
            cameraSetting = args.getParcelable("partnerCameraSetting")
            serialKey = args.getString("edimaxSerialKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = FragmentEdimaxPartitionListBinding.inflate(inflater, viewGroup)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nextButton = view.findViewById(R.id.next)
        saveButton = view.findViewById(R.id.save)
        // Raises a NullPointerException if cameraSetting is null and the list is not empty.
        val partitionsTemp: Partitions? = partitions?.firstOrNull {
            it.partitionId == cameraSetting!!.partitionId
        }
        if (partitionsTemp != null) {
            selectedPartitionId = cameraSetting!!.partitionId
        }
        setViewVisibility(nextButton, View.GONE)
        saveButton!!.isEnabled = false
        saveButton!!.setOnClickListener(this)

        // Single-partition mode: the switch sets selectedPartitionId to that partition's id when
        // on and to -1 when off. With one partition of id 4 this gives 4 or -1.
        if (partitions != null && partitions?.size == 1) {
            singlePartitionId = partitions!![0].partitionId
            binding!!.messageText?.text = getString(R.string.msg_you_now_have)
            partitionRecyclerView?.visibility = View.GONE
            binding!!.singlePartitionLayout.visibility = View.VISIBLE
            binding!!.partitionSwitch.setOnCheckedChangeListener { _, isChecked ->
                selectedPartitionId = if (isChecked) singlePartitionId else -1
                saveButton!!.isEnabled = true
            }
            // The listener is set first, so if this assignment changes the switch state, it runs
            // and enables Save.
            binding!!.partitionSwitch.isChecked = singlePartitionId == selectedPartitionId
        } else {
            binding!!.singlePartitionLayout.visibility = View.GONE
            binding!!.messageText?.text = getString(R.string.msg_select_which_partition)
            partitionRecyclerView =
                this.view?.findViewById(R.id.edimax_partition_list)
            partitionRecyclerView?.visibility = View.VISIBLE
            partitionRecyclerView!!.layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            )
            partitionRecyclerView!!.addItemDecoration(
                TCItemDividerDecorationHorizontal(
                    requireActivity(), null
                )
            )
            setupAdapter()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Builds the adapter only in multi mode, preselecting selectedPartitionId and reporting taps
     * to onPartitionSelected.
     */
    override fun setupAdapter() {
        if (singlePartitionId == -1) {
            adapter = PartitionSelectAdapter(selectedPartitionId, partitions!!, this)
            partitionRecyclerView!!.adapter = adapter
        }
    }

    private fun showDialog(title: String, msg: String) {
        val dialog = ConfirmationDialogFragment()
        dialog.setDialogContent(
            title,
            msg, null,
            getString(R.string.ok),
            ErrorDialogListener(this)
        )
        dialog.show(requireActivity().supportFragmentManager, "error_dialog")
    }

    override fun getPresenter(): Presenter {
        return presenter!!
    }

    /**
     * click listener
     */
    override fun onClick(view: View) {
        // The selection is copied into cameraSetting before the id check, so any click routed here
        // updates it, but only Save sends it.
        cameraSetting!!.partitionId = selectedPartitionId
        if (view.id == R.id.save) {
            presenter!!.updateSettings(cameraSetting, serialKey)
        }
    }

    override fun onPartitionSelected(position: Int) {
        // Maps the tapped row position to its partition id, so positions must follow the order of
        // the partitions list.
        selectedPartitionId = partitions!![position].partitionId
        saveButton!!.isEnabled = true
    }

    override fun getSubscriptionCallback(): SubscriptionCallback {
        return this
    }

    companion object Factory {
        private const val NO_PARTITION_INDEX = 0

        /**
         * Stores its inputs under the same keys that onCreate and onSaveInstanceState use.
         */
        @JvmStatic
        fun newInstance(
            partitions: ArrayList<Partitions>?, showSettings: Boolean,
            EdiMaxSettings: PartnerCameraSetting, mDeviceSerialNo: String)
                : EdiMaxPartitionListFragment {
            val fragment = EdiMaxPartitionListFragment()
            val args = Bundle()
            args.putParcelableArrayList("partitionList", partitions)
            args.putBoolean("isFromSettings", showSettings)
            args.putParcelable("partnerCameraSetting", EdiMaxSettings)
            args.putString("edimaxSerialKey", mDeviceSerialNo)
            fragment.arguments = args
            return fragment
        }
    }
}
