/*
 * Sends one View click to one of several actions, chosen by the integer id given at construction.
 * _target and _extra are cast to the types each id expects, so a wrong pairing throws
 * ClassCastException only when the view is clicked. The actions confirm the watch-live error
 * dialog, open help for an event, pick a recent search, or open a web page if something can handle
 * it. They also leave home-card rearrange mode, set a zone checkbox, build a clip popup menu or
 * forward an outdoor network row. Any other id, negative ones too, is treated as a settings item
 * change.
 */
package com.caldeto.tc2.core.panelsecurityactions.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import app.cache.CommonCache
import app.camera.actions.CameraMenuClickListener
import app.camera.actions.CameraSettingsMenuListener
import app.camera.setup.OutdoorNetworkAdapter
import app.camera.setup.RowItemInfo
import app.camera2.CamerasManager
import app.cardbrand.HelpLauncher
import clips.ClipCancelDownloadMenuListener
import clips.ClipDownloadMenuListener
import clips.ClipGoToLiveMenuListener
import clips.ClipSearchSimilarMenuListener
import app.clips.ClipShareMenuListener
import app.eventfilter.RecentSearchAdapter
import app.listitems.SettingsAdapter
import app.util.AppHelper
import cameralist.ZoneListAdapter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.events.adapter.EventsTabFragment
import com.caldeto.tc2.home.card.weather.view.WeatherCardView
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

// Click listener shared by several views; the id selects which action runs.
class MultiActionClickListener(
    @JvmField val _multiDispatchId: Int,
    @JvmField val _target: Any?,
    @JvmField val _extra: Any?,
) : View.OnClickListener {
    override fun onClick(_v: View) {
        when (_multiDispatchId) {
            // The OK path calls onOk and then dismisses the dialog. If _extra is null the click
            // does nothing and the dialog stays open.
            0 -> {
                val dialog = _target as WatchLiveErrorDialogFragment
                if (_extra != null) {
                    val listener = _extra as WatchLiveErrorDialogFragment.OkCancelListener
                    listener.onOk()
                    dialog.dismiss()
                }
            }
            1 -> {
                val fragment = _target as EventsTabFragment
                val event = _extra as EventRecord
                // The event's type is mapped to a trouble code, and help for that code opens in
                // the fragment's context.
                HelpLauncher.launch(fragment.requireContext(), AppHelper.getTroubleCode(event.getEventType()))
            }
            2 -> {
                val adapter = _target as RecentSearchAdapter
                val holder = _extra as RecentSearchAdapter.ViewHolder
                // The position is read at click time, so the row's current place in the list is
                // used rather than the place it had when bound.
                val text = adapter.recentSearches[holder.bindingAdapterPosition] as String
                val selected = adapter.onItemSelected
                // With no onItemSelected callback set, the selection is dropped without any
                // effect.
                if (selected != null) {
                    selected.invoke(text)
                }
            }
            3 -> {
                val view = _target as WeatherCardView
                val context = _extra as Context
                val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.accuweather.com"))
                view.mContext!!.packageManager
                // From Android 13 the query uses the ResolveInfoFlags overload; older releases use
                // the int-flags overload. Both get the same flag value.
                val resolved =
                    if (DeviceUtils.isTiramisuOrAbove()) {
                        context.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(65536L))
                    } else {
                        context.packageManager.queryIntentActivities(intent, 65536)
                    }
                // The activity starts only if at least one activity resolves the intent and the
                // view still has a context. This keeps startActivity from failing when nothing can
                // handle the intent.
                if (!resolved.isEmpty()) {
                    val ctx = view.mContext
                    if (ctx != null) {
                        ctx.startActivity(intent)
                    }
                }
            }
            4 -> {
                val fragment = _target as HomeFragment
                val flag = _extra as MutableLiveData<*>
                val rearrangeLayout = fragment.rearrangeLayout
                // The rearrange UI is hidden and the fragment flag is cleared before any decision
                // to reload.
                rearrangeLayout!!.visibility = 8
                fragment.isRearranging = false
                // When the flag is true, the adapter's list is replaced only if it differs from
                // the current models. List equality depends on order, so [A,B] against [B,A]
                // counts as changed and causes a full redraw.
                if (flag.getValue() as Boolean) {
                    val adapter = fragment.widgetAdapter!!
                    // If there are no current models this becomes an empty list, and a non-empty
                    // adapter list is then cleared.
                    val updated = HomeCardWidgetUtils.getCurrentWidgetModels() ?: emptyList()
                    val existing = adapter.widgetModels
                    if (existing != updated) {
                        existing.clear()
                        existing.addAll(updated)
                        adapter.notifyDataSetChanged()
                    }
                }
                // Rearrange mode on the adapter is switched off whether or not the flag was true.
                fragment.widgetAdapter!!.setRearrangeMode(false, null)
            }
            5 -> {
                val holder = _target as ZoneListAdapter.ZoneViewHolder
                val adapter = _extra as ZoneListAdapter
                // The checkbox is set from the zone's flagged value, not toggled from its own
                // state. A zone with flagged true always ends up unchecked.
                holder.checkBox.isChecked = !adapter.zones[holder.bindingAdapterPosition].flagged
            }
            6 -> {
                val adapter = _target as ClipListAdapter
                val holder = _extra as ClipListAdapter.ClipViewHolder
                val idx = holder.bindingAdapterPosition
                val ctx = adapter.context
                // The popup is anchored to the clicked view.
                val popup = PopupMenu(ctx, _v)
                val hasAnyRole = AppUtils.isMasterUser() || AppUtils.isAdminUser()
                val clip = adapter.clips[idx]
                // Clip availability gates the delete, rate, go-to-live and search-similar items.
                val hasDeleteRight = clip.isAvailable()
                val clipDeviceId = clip.typeId
                clipDeviceId?.toIntOrNull()
                val clipCameraId = clip.cameraId
                val camera = CamerasManager.findCameraById(clipCameraId.toLong())
                val unicorn = camera as? UnicornCamera

                fun addDeleteItem() {
                    popup.menu.add(ctx.getString(R.string.delete_clip)).setOnMenuItemClickListener(
                        CameraSettingsMenuListener(adapter, idx, 1),
                    )
                }
                if (hasAnyRole) {
                    // Delete appears only for a master or admin user and an available clip. Its
                    // listener gets the clip index and action 1.
                    if (hasDeleteRight) addDeleteItem()
                }
                // The menu always has exactly one of cancel-download or download, so it is never
                // empty when shown.
                if (clip.isDownloading) {
                    popup.menu.add(ctx.getString(R.string.cancel_download_clip)).setOnMenuItemClickListener(
                        ClipCancelDownloadMenuListener(clip, adapter, idx),
                    )
                } else {
                    popup.menu.add(ctx.getString(R.string.download_clip)).setOnMenuItemClickListener(
                        ClipDownloadMenuListener(clip, adapter, idx),
                    )
                }
                if (clip.shareable) {
                    popup.menu.add(ctx.getString(R.string.share_clip)).setOnMenuItemClickListener(
                        ClipShareMenuListener(adapter, clip),
                    )
                }
                val objectTypes = clip.objectTypes
                if (!objectTypes.isNullOrEmpty() && hasDeleteRight) {
                    // Rate appears only when objectTypes is non-empty, the clip is available, and
                    // typeId parses to one of these four values. A typeId that is null or not
                    // numeric gives null here and adds no item.
                    when (clip.typeId?.toIntOrNull()) {
                        81015, 81016, 81017, 81018 ->
                            popup.menu.add(ctx.getString(R.string.rate_object_detection)).setOnMenuItemClickListener(
                                CameraMenuClickListener(adapter, clip, 1),
                            )
                    }
                }
                // Go-to-live needs an available clip whose camera resolves to a UnicornCamera with
                // audio on.
                if (hasDeleteRight && unicorn != null && unicorn.isAudioOn) {
                    popup.menu.add(ctx.getString(R.string.go_to_live)).setOnMenuItemClickListener(
                        ClipGoToLiveMenuListener(adapter, clip),
                    )
                }
                if (hasDeleteRight) {
                    val clipCamera = CamerasManager.findCameraById(clipCameraId.toLong())
                    if (clipCamera != null && clipCamera is UnicornCamera) {
                        val u = clipCamera
                        if (u.isEnabled()) {
                            val cache = CommonCache.getInstance()
                            // Search-similar needs an available clip, an enabled UnicornCamera and
                            // the bridgeOnline flag in the shared cache.
                            if (cache.bridgeOnline) {
                                popup.menu.add(ctx.getString(R.string.msg_search_for_similar))
                                    .setOnMenuItemClickListener(ClipSearchSimilarMenuListener(adapter, clip))
                            }
                        }
                    }
                }
                popup.show()
            }
            7 -> {
                val adapter = _target as OutdoorNetworkAdapter
                val rowInfo = _extra as RowItemInfo
                // The row info is passed on unchanged to the adapter's row callback.
                adapter.onRowClick.invoke(rowInfo)
            }
            else -> {
                val adapter = _target as SettingsAdapter
                val item = _extra as SettingsItem
                val listener = adapter.actionListener
                if (listener != null) {
                    // The listener gets the item's extraValue and selectedIndex as they are.
                    listener.onItemChanged(item.extraValue, item.selectedIndex)
                }
            }
        }
    }
}
