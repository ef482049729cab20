/*
 * Shows a migration login form and keeps its continue button enabled only while both fields hold
 * text. A click runs onClickOnContinue in the view lifecycle scope. The view holder is built
 * lazily from an inflated layout, which is checked view by view. Encrypted credentials reach the
 * activity through passCredentialsToActivity, which subclasses may override.
 */
package com.caldeto.tc2.video.camera.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import app.databinding.DialogInputHolder

open class SkybellGen5MigrationLoginFragment : BaseFragment(), TextWatcher {

    /**
     * The layout is inflated once, on first access of binding from onCreateView, and with no
     * parent, because the fragment framework attaches the returned root.
     */
    private val bindingLazy: DialogInputHolder by lazy {
        val rootView = layoutInflater.inflate(R.layout.layout_gen5_migration_login, null, false)
        // Every view of the layout is required; the id of the first missing one is reported
        var missingId = R.id.btnContinue
        val btn = rootView.findViewById<Button>(R.id.btnContinue)
        if (btn != null) {
            missingId = R.id.gen1_login_psk
            val valueEdit = rootView.findViewById<EditText>(R.id.gen1_login_psk)
            if (valueEdit != null) {
                missingId = R.id.gen1_login_psk_layout
                val valueEditLayout = rootView.findViewById<TextInputLayout>(R.id.gen1_login_psk_layout)
                if (valueEditLayout != null) {
                    missingId = R.id.gen1_login_usr
                    val nameEdit = rootView.findViewById<EditText>(R.id.gen1_login_usr)
                    if (nameEdit != null) {
                        missingId = R.id.gen1_login_usr_layout
                        val nameEditLayout = rootView.findViewById<TextInputLayout>(R.id.gen1_login_usr_layout)
                        if (nameEditLayout != null) {
                            missingId = R.id.heading_text
                            // The heading and both TextInputLayouts are only checked for presence
                            // and are not stored in the holder.
                            val header = rootView.findViewById<TextView>(R.id.heading_text)
                            if (header != null) {
                                // The root view must be a RelativeLayout, or the cast throws
                                // ClassCastException.
                                return@lazy DialogInputHolder(
                                    rootView as RelativeLayout,
                                    btn,
                                    valueEdit,
                                    nameEdit
                                )
                            }
                        }
                    }
                }
            }
        }
        // For example, if gen1_login_usr is absent, missingId was set to that id just before its
        // lookup, so its resource name is the one in the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // This runs after every edit to either field. A name of "a" with an empty value gives
        // false, and whitespace counts as text.
        binding.actionButton.isEnabled = binding.valueEdit.text.isNotEmpty() &&
            binding.nameEdit.text.isNotEmpty()
    }

    /**
     * The button starts disabled and is enabled only through afterTextChanged, once both fields
     * are non-empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.valueEdit.addTextChangedListener(this)
        binding.nameEdit.addTextChangedListener(this)
        binding.actionButton.run {
            isEnabled = false
            setOnClickListener {
                // The coroutine is cancelled when the fragment's view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    onClickOnContinue()
                }
            }
        }
    }

    /**
     * Public accessor over the lazy holder, read by the continue click extension as well as by
     * this class.
     */
    val binding: DialogInputHolder
        get() = bindingLazy

    /**
     * If the activity is not a SkybellGen5MigrationActivity, the call does nothing.
     */
    open fun passCredentialsToActivity(userName: String, password: String) {
        ((activity) as? SkybellGen5MigrationActivity)?.showFragmentWithCredentials(userName, password)
    }

    companion object {
        const val PLACEHOLDER_CODE = 0
    }
}
