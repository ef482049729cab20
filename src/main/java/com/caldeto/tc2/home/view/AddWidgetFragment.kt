/*
 * Lets the user turn home cards on or off from a list. onAttach keeps the context and, if the host
 * implements StateListener, the host as listener. onCreateView gets the activity-scoped
 * WidgetListViewModel and inflates the binding. onViewCreated wires the recycler and observes the
 * card list, which needs the binding and view model from the earlier steps. Each toggle in the
 * adapter comes back through onItemToggled to the host.
 */
package com.caldeto.tc2.home.view

import app.adapters.HomeCardAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentAddWidgetBinding
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import app.homecard.DeviceType
import app.ui.view.StateListener
import app.homecards.WidgetListViewModel
import java.util.ArrayList

/**
 * A simple [Fragment] subclass.
 */
class AddWidgetFragment : BaseFragment(), HomeCardAdapter.OnItemToggledListener {
    private var mContext: Context? = null
    private var adapter: HomeCardAdapter? = null
    private var binding: FragmentAddWidgetBinding? = null
    /**
     * Stays null when the host activity does not implement StateListener, so toggles are then
     * silently dropped.
     */
    private var listener: StateListener? = null
    private lateinit var widgetsViewModel: WidgetListViewModel

    override fun onItemToggled(widgetType: DeviceType, enabled: Boolean) {
        listener?.onResult(widgetType, enabled)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        listener = context as? StateListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val activity = getActivity()
        // Scoped to the activity, so other fragments of that activity using the same provider get
        // this same instance and its data.
        widgetsViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(WidgetListViewModel::class.java)
        binding = FragmentAddWidgetBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone but the fragment lives on, so the binding must not outlive it; the !!
        // uses in onViewCreated rely on onCreateView having set it again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.title.text = getString(R.string.msg_add_remove_widget)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.addItemDecoration(DividerItemDecoration(binding!!.recyclerView.context,
            DividerItemDecoration.VERTICAL))
        // The adapter field survives onDestroyView, so a recreated view reattaches the same
        // adapter rather than building a new one.
        if (adapter == null) {
            adapter = HomeCardAdapter(ArrayList())
        }
        binding!!.recyclerView.adapter = adapter
        adapter?.listener = this

        // to get an observer on the result.
        widgetsViewModel.getWidgets(mContext!!).observe(viewLifecycleOwner) { homeCards ->
            if (homeCards != null) {
                // Each non-null emission replaces the adapter's items wholesale and redraws
                // everything; null emissions leave the list as it was.
                adapter?.let {
                    it.items.clear()
                    it.items.addAll(homeCards)
                    it.notifyDataSetChanged()
                }
            }
        }
    }
    private val tag = AddWidgetFragment::class.java.simpleName
}
