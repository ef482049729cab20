/*
 * Shows the empty-scenes screen, whose button opens SceneCreateEditActivity for a new scene only
 * when a NoScenesPresenter allows it. The presenter is created in onViewCreated and again in
 * onResume if it is missing. It is detached and dropped in onPause. While it is null, canAddScene
 * cannot return true, so a button tap does nothing.
 */
package com.caldeto.tc2.home.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.scene.edit.NoScenesPresenter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.scenes.view.SceneCreateEditActivity

class NoScenesFragment : BaseFragment() {
    var presenter: NoScenesPresenter? = null
    var confirmationDialog: ConfirmationDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val noScenesFragment = inflater.inflate(R.layout.no_scenes_fragment, container, false)
        return noScenesFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // presenter is read at click time, not captured here, so a tap after onPause is ignored
        // until onResume recreates the presenter.
        view.findViewById<Button>(R.id.create_scene_button).setOnClickListener {
            // Opens the scene editor on a new scene while the location has room for one.
            if (presenter?.canAddScene() == true) {
                val intent = Intent(requireContext(), SceneCreateEditActivity::class.java)
                intent.putExtra("is_new_scene_creation", true)
                startActivity(intent)
            }
        }
        if (null == presenter) {
            presenter = NoScenesPresenter()
        }
    }

    override fun onPause() {
        super.onPause()
        // The presenter is detached before its reference is cleared. A fresh instance is built on
        // the next resume.
        presenter?.detachView()
        presenter = null
    }

    override fun onResume() {
        super.onResume()
        if (null == presenter) {
            presenter = NoScenesPresenter()
        }
    }

    companion object {
        const val NO_SCENES_INDEX = 0
    }
}
