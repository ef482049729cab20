package com.caldeto.tc2.scenes.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.helper.AppHelper
import app.scene.RunSceneCallback
import app.scene.ScenesManager
import app.ui.base.BaseView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.scenes.RunSceneRequest
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.scenes.data.model.Scene
import sceneapi.ScenesApiProvider
import trigger.selection.SceneRowItem
import ui.dialog.ProgressDialogFragment

/**
 * One scene as a row of the scene tab or as a home widget: its name, a run button and a menu to
 * edit the scene or put it on hold. It follows the scene's row and the outcome of its actions
 * through a [scenes.SceneDetailViewModel] while it is attached.
 */
class SceneWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val viewModel = scenes.SceneDetailViewModel()
    var scene: SceneRowItem? = null
    var sceneId: Long? = null
    var widgetContext: Context? = context
    var hostContext: Context? = context
    /** True on the home screen, where a run is reported by a toast instead of a progress dialog. */
    var isHomeScene = false
    private var baseView: BaseView? = null

    private val nameText: TCTextView
    private val runButton: Button
    private val menuButton: Button

    private val rowObserver = Observer<Result<SceneRowItem>> { SceneDataResultHandler(this).invoke(it) }
    private val actionObserver = Observer<Result<Any?>> { result ->
        val summary = (result as? Result.Success<*>)?.data as? trigger.selection.SceneSummary
        if (summary != null && summary.sceneId == sceneId) SceneActionResultHandler(this).invoke(result)
    }

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.scene_widget_view, this, true)
        nameText = findViewById(R.id.scene_widget_name)
        runButton = findViewById(R.id.scene_widget_run)
        menuButton = findViewById(R.id.scene_widget_menu)
        runButton.setOnClickListener { runScene() }
        menuButton.setOnClickListener { showMenu() }
    }

    /** Shows the scene of sceneId; isHomeScene tells whether the view is a home widget. */
    fun bind(sceneId: Long, isHomeScene: Boolean, baseView: BaseView) {
        this.sceneId = sceneId
        this.isHomeScene = isHomeScene
        this.baseView = baseView
        viewModel.selectedId = sceneId
        scene = ScenesManager.findSceneItemById(sceneId)
        viewModel.updateSelectedScene(ScenesManager.sceneListLiveData.value)
        updateViews()
    }

    fun updateViews() {
        nameText.text = scene?.sceneName
        menuButton.isEnabled = scene != null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.sceneRowResult.observeForever(rowObserver)
        @Suppress("UNCHECKED_CAST")
        (ScenesManager.sceneRunLiveData as androidx.lifecycle.LiveData<Result<Any?>>).observeForever(actionObserver)
    }

    override fun onDetachedFromWindow() {
        viewModel.sceneRowResult.removeObserver(rowObserver)
        @Suppress("UNCHECKED_CAST")
        (ScenesManager.sceneRunLiveData as androidx.lifecycle.LiveData<Result<Any?>>).removeObserver(actionObserver)
        super.onDetachedFromWindow()
    }

    private fun runScene() {
        val value = viewModel.sceneRowResult.value
        // The scene is run only once its row is known; with no location or no API nothing is sent.
        if (value is Result.Success) {
            val sceneRowItem = value.data
            val location = AppHelper.getSelectedLocation()
            val manager = ScenesApiProvider.getScenesApiManager()
            if (location != null && manager != null) {
                val request = RunSceneRequest(location.locationID, sceneRowItem.sceneId)
                manager.runScene(request.locationId, request.sceneId)
                    .enqueue(RunSceneCallback(sceneRowItem, ScenesManager, request.getmNumberOfRetries(), IntArray(0)))
            } else return
        } else return
        val runningSceneText = context.getString(R.string.running_scene)
        if (isHomeScene) {
            Toast.makeText(context, runningSceneText, Toast.LENGTH_SHORT).show()
        } else {
            showProgressBar(runningSceneText)
        }
    }

    private fun showMenu() {
        val popup = PopupMenu(context, menuButton)
        popup.menu.add(R.string.edit).setOnMenuItemClickListener(SceneMenuActionListener(this))
        popup.menu.add(if (scene?.enabled == false) R.string.resume else R.string.hold)
            .setOnMenuItemClickListener(SceneResumeHoldMenuListener(this))
        popup.menu.add(R.string.delete)
            .setOnMenuItemClickListener(SceneQuickActionMenuListener(SceneQuickActionMenuListener.TYPE_SCENE_DELETE, this))
        popup.show()
    }

    /** Opens the scene editor on the scene. */
    fun openSceneEditor(scene: Scene?) {
        val intent = Intent(context, SceneCreateEditActivity::class.java)
        intent.putExtra("is_new_scene_creation", false)
        intent.putExtra("scene_object", scene)
        context.startActivity(intent)
    }

    /** Shows a progress dialog until the outcome of the scene's action comes back. */
    fun showProgressBar(message: String) {
        val activity = (widgetContext as? FragmentActivity) ?: baseView?.fragmentActivity ?: return
        viewModel.sceneDataSource?.dismiss()
        val dialog = ProgressDialogFragment()
        dialog.setTitleAndMessage(null, message)
        viewModel.sceneDataSource = dialog
        dialog.show(activity.supportFragmentManager, "scene_progress")
    }

    fun showDialogMessage(title: String, message: String) {
        AlertDialog.Builder(widgetContext ?: context).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.ok, null).show()
    }
}
