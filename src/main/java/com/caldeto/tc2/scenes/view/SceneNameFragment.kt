/*
 * Name entry step for a scene. Typed text first passes this fragment's InputFilter, which drops
 * blank input into an empty field, and a LengthFilter of 15. The text then reaches onTextChanged,
 * which stores the name and enables Next only when the name matches the allowed pattern. A name
 * saved before recreation replaces the scene's own name, and Next writes the trimmed name back to
 * the scene.
 */
package com.caldeto.tc2.scenes.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.callback.LifecycleListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.scenes.data.model.Scene
import app.scene.edit.SceneNamePresenter

class SceneNameFragment : BaseFragment(), TextWatcher, InputFilter {
    private var scene: Scene? = null
    private var sceneName: String? = null
    var nextButton: Button? = null
    private var sceneCallback: LifecycleListener? = null
    private val presenter = SceneNamePresenter()
    private var nameEditText: EditText? = null


    companion object {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Without a LifecycleListener host the fragment cannot advance, so a clear
            // ClassCastException is thrown instead.
            sceneCallback = activity as LifecycleListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ISceneFragmentCallback")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scene_name, container, false)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        sceneName = s.toString().also {
            // The pattern accepts one run of 1–15 allowed characters, optionally followed by one
            // whitespace and a second run that may also contain spaces. trimEnd lets trailing
            // spaces pass: "Good Night " matches, but "a,b" fails on the comma.
            nextButton?.isEnabled = it.trimEnd().matches("^[-a-zA-Z0-9?!@#\$%^*=+_]{1,15}+(\\s[-a-zA-Z0-9?!@#\$%^*=+_ ]{1,15}+)?\$".toRegex())
        }
    }

    // Rejects blank input while the name field is still empty
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        return when {
            // Returning "" discards the insertion, so a space typed into an empty field never
            // appears. Otherwise the input is kept unchanged.
            nameEditText!!.text.isEmpty() && source.toString().isBlank() -> ""
            else -> source!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current name is saved even when it is null, which then clears the restored name in
        // onViewCreated.
        outState.putString("scene_name", sceneName)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scene = arguments?.getParcelable("scene")
        sceneName = scene?.sceneName

        // The saved value wins over the scene's name, even when the saved value is null.
        if (savedInstanceState != null) sceneName = savedInstanceState.getString("scene_name")

        nextButton = view.findViewById(R.id.scene_next_button)
        // The name is checked before any typing, so an existing or restored valid name enables
        // Next right away.
        sceneName?.let { name ->
            nextButton?.isEnabled = name.matches("^[-a-zA-Z0-9?!@#\$%^*=+_]{1,15}+(\\s[-a-zA-Z0-9?!@#\$%^*=+_ ]{1,15}+)?\$".toRegex())
        }
        nextButton?.setOnClickListener { scene?.sceneName = sceneName?.trim(); sceneCallback?.onNextClicked() }

        nameEditText = view.findViewById(R.id.scene_name_edit_text)
        // The text is set before the filters and the watcher are installed, so the initial name is
        // neither filtered nor passed to onTextChanged.
        sceneName?.let { nameEditText?.setText(it) }
        nameEditText?.filters = arrayOf<InputFilter>(this, InputFilter.LengthFilter(15))
        nameEditText?.addTextChangedListener(this)
    }


}
