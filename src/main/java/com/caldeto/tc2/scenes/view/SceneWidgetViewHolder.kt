/*
 * Wraps a SceneWidgetView in a RecyclerView holder. The factory builds a fresh view from the
 * parent's context. Each bindDragHandle call runs the base binding, then, for scene models only,
 * binds the view to the model's sceneId with the holder's baseView.
 */
package com.caldeto.tc2.scenes.view

import androidx.recyclerview.widget.RecyclerView
import app.touch.BaseWidgetViewHolder
import app.ui.base.BaseView
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.scenes.data.model.SceneWidgetModel

class SceneWidgetViewHolder(view: SceneWidgetView, val baseView: BaseView) :
    BaseWidgetViewHolder(view) {
    override fun bindDragHandle(widget: BaseWidgetModel, recyclerView: TCRecyclerView?) {
        super.bindDragHandle(widget, recyclerView)
        if (widget is SceneWidgetModel) {
            (itemView as SceneWidgetView).bind(widget.sceneId, true, baseView)
        }
    }

    object SceneWidgetViewHolderFactory {
        @JvmStatic
        fun create(parent: RecyclerView, baseView: BaseView): SceneWidgetViewHolder {
            val sceneWidgetView = SceneWidgetView(parent.context)
            return SceneWidgetViewHolder(sceneWidgetView, baseView)
        }
    }

    companion object {
        const val SCENE_VIEW_TYPE: Int = 0
    }
}
