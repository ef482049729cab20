/*
 * Runs a password change flow in one container, swapping between a current-password screen, a
 * new-password screen and a reset screen. currentSelectedIndex records which step is showing. It
 * is written in onSaveInstanceState and read back in onCreate to choose which screen to rebuild.
 * Child screens report through the StreamListener callbacks: onResult with STATUS_NEW_PWD moves to
 * the new-password screen with the old password, and onProgress or onError with STATUS_RESET_PWD
 * opens the reset screen. Back navigation, from the toolbar or onPlayerClosed, returns from the
 * later steps to the current-password screen.
 */
package com.caldeto.tc2.core.changepassword

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.ForgotUsernamePasswordFragment
import app.live.view.StreamListener
import g7.OldPasswordFragment

class ChangePasswordActivity : BaseActivity(), StreamListener {

    private var toolbar: Toolbar? = null
    /**
     * Which step is on screen. It starts at STATUS_NONE, and each show method sets it before its
     * transaction so onSaveInstanceState can persist it.
     */
    private var currentSelectedIndex = STATUS_NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            setSupportActionBar(it)
            it.title = getString(R.string.settings)
            it.setNavigationIcon(R.drawable.leftarrow)
        }
        setSupportActionBar(toolbar)
        // Reload the fragment if available
        if (savedInstanceState != null) {
            // Restores the step saved in onSaveInstanceState, so a recreated activity rebuilds
            // that screen rather than the first one.
            currentSelectedIndex = savedInstanceState.getInt(CURRENT_SELECTED_INDEX)
        }
        // Only the none, current and new steps rebuild a screen here. The new-password screen gets
        // an empty old password, which that fragment replaces from its own saved state when the
        // argument is empty.
        when (currentSelectedIndex) {
            STATUS_NONE, STATUS_CURRENT_PWD -> showCurrentPasswordScreen(null)
            STATUS_NEW_PWD -> showPasswordNewScreen("")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar navigation arrow. The event still falls through to
        // super afterwards.
        if (item.itemId == android.R.id.home) {
            handleBackNavigation()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reuses any instance found under the tag through recreateFragment, so its saved state carries
     * over. A non-null oldPassword becomes the OLD_PASSWORD argument; null sets no arguments.
     */
    fun showCurrentPasswordScreen(oldPassword: String?) {
        currentSelectedIndex = STATUS_CURRENT_PWD
        val fragmentManager = supportFragmentManager
        val tag = OldPasswordFragment.className
        var fragment = fragmentManager.findFragmentByTag(tag) as OldPasswordFragment?
        if (fragment == null) {
            fragment = OldPasswordFragment()
        } else {
            val recreateFragment = recreateFragment(fragment)
            fragment = recreateFragment as OldPasswordFragment
        }
        if (oldPassword != null) {
            val oldPasswordBundle = Bundle()
            oldPasswordBundle.putString(OLD_PASSWORD, oldPassword)
            fragment.arguments = oldPasswordBundle
        }
        toolbar!!.title = getString(R.string.change_password)
        fragment.passwordSettings = this
        fragmentManager.beginTransaction().apply {
            replace(R.id.generic_container, fragment, tag)
            commit()
        }
    }

    /**
     * Swaps a live fragment for a fresh instance of the same class. The old one's state is
     * captured with saveFragmentInstanceState and attached to the new instance as its initial
     * state, and the old one is removed in its own committed transaction. The class needs a public
     * no-argument constructor because newInstance is called reflectively. Any failure is rethrown
     * as a RuntimeException naming the class.
     */
    fun recreateFragment(f: BaseFragment): Fragment {
        val fgmtManger = supportFragmentManager
        try {
            /*Instantiate new fragment from current Fragment.*/
            val savedState = fgmtManger.saveFragmentInstanceState(f)
            val newInstance = f.javaClass.newInstance() as Fragment
            newInstance.setInitialSavedState(savedState)
            fgmtManger.beginTransaction().remove(f).commit()
            return newInstance
        } catch (e: Exception) {
            throw RuntimeException("Cannot re-instantiate fragment " + f.javaClass.name, e)
        }
    }

    /**
     * Only STATUS_RESET_PWD is handled and other codes are ignored. The reset screen is added over
     * the container's current fragment instead of replacing it.
     */
    override fun onProgress(i: Int) {
        when (i) {
            STATUS_RESET_PWD -> {
                currentSelectedIndex = STATUS_RESET_PWD
                val fragmentManager = supportFragmentManager
                val tag = "com.caldeto.tc2.core.view.z"
                var fragment = fragmentManager.findFragmentByTag(tag) as ForgotUsernamePasswordFragment?
                if (fragment == null) fragment = ForgotUsernamePasswordFragment()
                else fragment = recreateFragment(fragment) as ForgotUsernamePasswordFragment
                toolbar!!.title = getString(R.string.forgot_password)
                fragmentManager.beginTransaction().apply {
                    add(R.id.generic_container, fragment, tag)
                    commit()
                }
            }
        }
    }

    /**
     * STATUS_NEW_PWD carries the old password as its payload, and the cast expects a String or
     * null.
     */
    override fun onResult(i: Int, `object`: Any?) {
        when (i) {
            STATUS_NEW_PWD -> showPasswordNewScreen(`object` as String?)
        }
    }

    /**
     * Errors are routed like progress codes, so an error reported with STATUS_RESET_PWD also opens
     * the reset screen.
     */
    override fun onError(i: Int) {
        this.onProgress(i)
    }

    /**
     * Unlike showCurrentPasswordScreen, it always sets an arguments bundle. That bundle holds
     * OLD_PASSWORD only when oldPassword is non-null.
     */
    fun showPasswordNewScreen(oldPassword: String?) {
        currentSelectedIndex = STATUS_NEW_PWD
        val fragmentManager = supportFragmentManager
        val tag = "com.caldeto.tc2.core.changepassword.PasswordNewFragment"
        var fragment = fragmentManager.findFragmentByTag(tag) as PasswordNewFragment?
        if (fragment == null) {
            fragment = PasswordNewFragment()
        } else {
            val recreateFragment = recreateFragment(fragment)
            fragment = recreateFragment as PasswordNewFragment
        }
        val oldPasswordBundle = Bundle()
        if (oldPassword != null) {
            oldPasswordBundle.putString(OLD_PASSWORD, oldPassword)
        }
        fragment.arguments = oldPasswordBundle
        toolbar!!.title = getString(R.string.change_password)
        fragmentManager.beginTransaction().apply {
            replace(R.id.generic_container, fragment, tag)
            commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_SELECTED_INDEX, currentSelectedIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onPlayerClosed() {
        handleBackNavigation()
    }

    /**
     * From the reset or new-password step, it reads the old password held by the tagged
     * PasswordNewFragment (null if there is none) and goes back to the current-password screen
     * with it. On the current-password step it does nothing, and any other value finishes the
     * activity.
     */
    fun handleBackNavigation() {
        when (currentSelectedIndex) {
            STATUS_RESET_PWD, STATUS_NEW_PWD -> {
                val fragment = supportFragmentManager
                    .findFragmentByTag("com.caldeto.tc2.core.changepassword.PasswordNewFragment") as PasswordNewFragment?
                val currentPwd = fragment?.oldPassword
                showCurrentPasswordScreen(currentPwd)
            }
            STATUS_CURRENT_PWD -> {
            }
            else -> finish()
        }
    }

    companion object {
        private const val CURRENT_SELECTED_INDEX = "CURRENT_SELECTED_INDEX"

        /**
         * These codes pass through the StreamListener callbacks and also serve as the saved step
         * value.
         */
        const val STATUS_CURRENT_PWD = 1003
        const val STATUS_RESET_PWD = 1005
        const val STATUS_NEW_PWD = 1007
        private const val STATUS_NONE = -1

        private const val OLD_PASSWORD = "old_password"
    }
}
