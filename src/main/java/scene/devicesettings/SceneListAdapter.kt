/*
 * Builds each row in code rather than from a layout and binds it by scene id alone, so the widget
 * works out what it shows. The scenes list is public and mutable, so callers that replace or edit
 * it must then call notifyScenesChanged.
 */
package scene.devicesettings

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseView
import com.caldeto.tc2.scenes.view.SceneWidgetView
import trigger.selection.SceneRowItem

/**
 * The scene tab's list: one [SceneWidgetView] a scene.
 */
class SceneListAdapter(
    private val context: Context,
    var scenes: MutableList<SceneRowItem>,
    private val baseView: BaseView
) : RecyclerView.Adapter<SceneListAdapter.SceneHolder>() {

    class SceneHolder(val sceneView: SceneWidgetView) : RecyclerView.ViewHolder(sceneView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneHolder {
        val view = SceneWidgetView(context)
        /**
         * A view built without inflation has no layout params, so they are set here to make the
         * widget fill the row width.
         */
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SceneHolder(view)
    }

    override fun getItemCount(): Int = scenes.size

    override fun onBindViewHolder(holder: SceneHolder, position: Int) {
        holder.sceneView.bind(scenes[position].sceneId, false, baseView)
    }

    /** Redraws the list after [scenes] changed. */
    fun notifyScenesChanged() {
        notifyDataSetChanged()
    }
}
