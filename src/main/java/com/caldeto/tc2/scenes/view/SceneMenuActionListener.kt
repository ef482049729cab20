/*
 * On a menu tap, looks up the widget's bound scene by id in ScenesManager and opens the editor
 * with it, so widget.scene must be set.
 */
package com.caldeto.tc2.scenes.view

import android.view.MenuItem
import app.scene.ScenesManager

class SceneMenuActionListener(val widget: SceneWidgetView) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        widget.openSceneEditor(ScenesManager.findSceneById(widget.scene!!.sceneId))
        return true
    }
}
