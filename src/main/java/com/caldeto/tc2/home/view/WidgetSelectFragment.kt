/*
 * Shows a read-only list of widget models passed in the arguments under "widget_models", grouped
 * by category. Each category gets a header row named by its string resource, followed by one row
 * per model. The title depends on whether the first model is a SceneWidgetModel. onViewCreated
 * needs the binding from onCreateView and the context stored in onAttach.
 */
package com.caldeto.tc2.home.view

import app.adapters.HomeCardAdapter
import app.adapters.WidgetAdapterItem
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentAddWidgetBinding
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.scenes.data.model.SceneWidgetModel
import app.homecard.DeviceType
import app.status.WidgetItem
import app.status.WidgetItemImpl
import java.util.ArrayList

/**
 * A simple [Fragment] subclass.
 */
class WidgetSelectFragment : BaseFragment() {
    private var mContext: Context? = null
    private var binding: FragmentAddWidgetBinding? = null
    /**
     * Set in onViewCreated from the arguments.
     */
    private lateinit var itemList: List<BaseWidgetModel>

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = FragmentAddWidgetBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // read the arguments
        itemList = arguments?.getParcelableArrayList<BaseWidgetModel>("widget_models") as List<BaseWidgetModel>
        // Needs at least one model; only the first one decides the title, even for a mixed list.
        binding!!.title.text = if (itemList[0] is SceneWidgetModel) {
            getString(R.string.msg_select_scene_to_add)
        } else {
            getString(R.string.msg_select_device_to_add)
        }
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.addItemDecoration(DividerItemDecoration(binding!!.recyclerView.context,
            DividerItemDecoration.VERTICAL))
        val list = ArrayList<WidgetAdapterItem<WidgetItem>>()
        // one header per widget category, followed by its widgets
        for ((key, value) in itemList.groupBy { it.type.resourceId }) {
            // The header is a placeholder model of type OTHER carrying only the category name.
            val groupModel = BaseWidgetModel(DeviceType.OTHER)
            groupModel.name = mContext?.getString(key)
            val item = WidgetItem(groupModel)
            // Header rows carry code 777 and model rows 999, so the adapter gets the two kinds of
            // row with different codes.
            list.add(WidgetAdapterItem(777, item))
            for (model in value) {
                val item: WidgetItemImpl = WidgetItemImpl(model)
                list.add(WidgetAdapterItem(999, item))
            }
        }
        val adapter = HomeCardAdapter(list)
        binding!!.recyclerView.adapter = adapter
    }
}
