package app.scene.edit

import app.ui.base.BaseView
import mvp.Presenter

/**
 * Presenter of the scene name step; the step keeps the name in the scene it edits, so there is
 * nothing to start or stop.
 */
class SceneNamePresenter : Presenter {
    override fun getView(): BaseView? = null

    override fun onStart() {}

    override fun onStop() {}
}
