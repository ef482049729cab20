/*
 * Handles a click for one of three targets, chosen by adapterType and reached by casting the
 * stored object: 0 runs the exclusive header selection on an EventFilterAdapter, 1 advances or
 * finishes the card pager of a NewUserFragment, and any other value reports an item change to a
 * SettingsAdapter. The object must match the type its number selects, or the cast throws
 * ClassCastException on the first click.
 */
package app.eventfilter

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.feature.FeatureFlags
import app.listitems.SettingsAdapter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.login.view.NewUserFragment

class FilterClickListener(
    private var activity: Any,
    private var parentPosition: Int,
    private var adapterType: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (adapterType) {
            0 -> {
                // These steps repeat EventFilterAdapter.onGroupHeaderClicked, changing the
                // adapter's shared groups state and redrawing it.
                val adapter = activity as EventFilterAdapter
                val updateListener = adapter.callbacks

                // In case of awareness ,if someone tries to uncheck the header ,then set check to false
                if (app.util.AppHelper.isAwarenessEventsSupported()) {
                    if (adapter.groups[parentPosition].name.equals(
                            adapter.context?.getString(R.string.awareness_event),
                            true,
                        )
                    ) {
                        adapter.groups[parentPosition].selected = false
                        updateListener.onFilterCleared()
                        adapter.notifyDataSetChanged()
                        return
                    }
                }

                // Past the awareness case the clicked group is always selected, so its count below
                // becomes the full child count and the done button is enabled.
                adapter.groups[parentPosition].selected = true
                for (i in 0 until adapter.groups.size) {
                    if (parentPosition != i) {
                        adapter.groups[i].selected = false
                        adapter.groups[i].count = 0
                        for (j in 0 until adapter.groups[i].children.size) {
                            adapter.groups[i].children[j].checked = false
                        }
                    }
                }

                for (j in 0 until adapter.groups[parentPosition].children.size) {
                    // video clip children are never checked together with their group
                    if (adapter.groups[parentPosition].children[j].type == 105) {
                        adapter.groups[parentPosition].children[j].checked = false
                    } else {
                        adapter.groups[parentPosition].children[j].checked = adapter.groups[parentPosition].selected
                    }
                }

                if (adapter.groups[parentPosition].selected) {
                    adapter.groups[parentPosition].count = adapter.groups[parentPosition].children.size
                    updateListener.enableDoneButton()
                } else {
                    adapter.groups[parentPosition].count = 0
                }
                adapter.notifyDataSetChanged()
            }

            1 -> {
                val fragment = activity as NewUserFragment
                // The feature is marked seen on every tap, before deciding whether to move on.
                FeatureFlags.markFeatureSeen(fragment.context, "google_home")
                // Only the last card submits: with cardCount 3, position 2 calls submitSelections,
                // while positions 0 and 1 move the pager one page forward.
                if (parentPosition == fragment.cardCount - 1) {
                    fragment.submitSelections()
                } else {
                    val pager: ViewPager = fragment.viewPager
                    pager.setCurrentItem(pager.currentItem + 1)
                }
            }

            else -> {
                val adapter = activity as SettingsAdapter
                // The listener is optional; when it is null the click does nothing.
                adapter.actionListener?.onItemChanged(parentPosition, -1)
            }
        }
    }
}
