/*
 * Handles quick-action menu taps whose meaning depends on actionType. TYPE_SCENE_DELETE treats
 * target as a SceneWidgetView and asks before deleting its scene, while any other value treats
 * target as a CameraTabFragment and opens settings. The caller must pair the type with the
 * matching target, or the cast throws ClassCastException. Both branches return true, so the tap
 * counts as handled.
 */
package com.caldeto.tc2.scenes.view

import android.content.Intent
import android.view.MenuItem
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.settings.view.SettingsActivity
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import app.adapter.AppConfig
import app.dialog.ConfirmationDialogHelper

class SceneQuickActionMenuListener(
    val actionType: Int,
    val target: Any
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (actionType) {
            TYPE_SCENE_DELETE -> {
                val sceneView = target as SceneWidgetView
                val title = sceneView.widgetContext?.getString(R.string.scene_delete_confirmation)!!
                val message = sceneView.widgetContext?.getString(R.string.msg_are_you_sure_delete)!!
                val cancelText = sceneView.widgetContext?.getString(R.string.cancel)!!
                val deleteText = sceneView.widgetContext?.getString(R.string.delete)!!
                // The confirmation helper needs the widget's context to be a BaseActivity; any
                // other context fails this cast.
                val baseActivity = sceneView.widgetContext as BaseActivity
                ConfirmationDialogHelper.showConfirmationDialog(
                    title, message, cancelText, deleteText, baseActivity, object : IConfirmationDialogListener {
                        override fun onPositiveButtonClick() {
                            sceneView.showProgressBar(sceneView.widgetContext!!.getString(R.string.deleting))
                            // A widget with no sceneId asks to delete id 0.
                            sceneView.viewModel.deleteScene(sceneView.sceneId ?: 0)
                        }

                        override fun onNegativeButtonClick() {
                        }
                    })
                true
            }
            else -> {
                val cameraTabFragment = target as CameraTabFragment
                // Demo plans get an explanatory dialog instead of the settings screen.
                if (AppConfig.planCode == AppConfig.MODE_DEMO) {
                    cameraTabFragment.showFeatureNotAvailableDialog(
                        cameraTabFragment.getString(R.string.msg_this_feature_is), cameraTabFragment.getString(R.string.ok)
                    )
                } else {
                    val intent =
                        Intent(cameraTabFragment.context, SettingsActivity::class.java)
                    // The boolean extra marks this launch under its key; what it changes is up to
                    // SettingsActivity.
                    intent.putExtra(
                        "from_camera_notification_settings",
                        true
                    )
                    cameraTabFragment.startActivity(intent)
                }
                true
            }
        }
    }

    companion object {
        const val TYPE_SCENE_DELETE: Int = 0
    }
}
