package biometric

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.b1_2
import auth.AuthManager
import auth.AuthPrompt
import auth.AuthViewModel
import callbacks.BiometricCallback
import com.caldeto.tc2.login.view.LoginFragment
import compat.ContextHelper
import errors.ErrorInfo
import scheduler.TaskScheduler
import java.util.Objects

object BiometricHelper {
    @JvmStatic
    fun createBiometricPrompt(fragment: Fragment, callBack: BiometricCallback): AuthPrompt {
        // All callbacks run on the main thread.
        val executor = ContextHelper.ExecutorApi.getMainExecutor(fragment.requireContext())
        val callback = object : AuthPrompt.Callback() {
            override fun onAuthError(errString: CharSequence) {
                // Each callback casts callBack to LoginFragment; any other BiometricCallback
                // throws ClassCastException.
                val loginFragment = callBack as LoginFragment
                Objects.toString(errString)
                // On error the scheduler's handler callbacks and thread are stopped, and the
                // fields are nulled so they are not reused.
                val scheduler = TaskScheduler.instance
                val handler = scheduler.handler
                if (handler != null) {
                    handler.removeCallbacksAndMessages(scheduler.token)
                    scheduler.handler = null
                }
                val handlerThread = scheduler.handlerThread
                if (handlerThread != null) {
                    handlerThread.quit()
                    scheduler.handlerThread = null
                }
                // Turns the fallback on, clears verification and reports the error with code -999.
                loginFragment.biometricFallback.l(true)
                loginFragment.isBiometricVerified = false
                loginFragment.onLoginError(ErrorInfo(-999, ""))
            }

            override fun onAuthSucceeded(result: AuthPrompt.Result) {
                val loginFragment = callBack as LoginFragment
                val lock = loginFragment.lock
                // The lock stops two logins from starting: a pending login proceeds, otherwise a
                // new one starts only if none is running.
                lock.lock()
                try {
                    loginFragment.biometricFallback.l(false)
                    loginFragment.isBiometricVerified = true
                    if (loginFragment.pendingLogin) {
                        loginFragment.proceedWithLogin()
                    } else if (!loginFragment.loginInProgress) {
                        loginFragment.loginRequested = true
                        loginFragment.startLogin()
                    }
                } finally {
                    lock.unlock()
                }
            }

            // A failed attempt only turns the fallback on and reports no error.
            override fun onAuthFailed() {
                (callBack as LoginFragment).biometricFallback.l(true)
            }
        }
        val prompt = AuthPrompt()
        val activity = fragment.D6()
        val manager = fragment.E6()
        // Without an activity there is no view model, so the executor and callback are never
        // attached.
        val viewModel = if (activity != null) b1_2(activity).a(AuthViewModel::class.java) else null
        if (viewModel != null) {
            fragment.b0.a(AuthPrompt.ResetObserver(viewModel))
        }
        prompt.fragmentManager = manager
        if (viewModel != null) {
            viewModel.executor = executor
            viewModel.callback = callback
        }
        return prompt
    }

    /**
     * Checks whether biometric hardware is present and available
     * @return boolean
     */
    @JvmStatic
    fun canAuthenticate2(context: Context): Boolean {
        val biometricManager = AuthManager(AuthManager.ContextSource(context))
        val canAuthenticate: Int
        val platformManager = biometricManager.platformManager
        // A missing platform manager counts as hardware unavailable.
        if (platformManager == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
            canAuthenticate = BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
        } else {
            canAuthenticate = AuthManager.PlatformApi.canAuthenticate(platformManager, 255)
        }

        // Only missing or unavailable hardware returns false; other codes, such as none enrolled,
        // return true.
        if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
                || canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            return false
        }

        return true
    }



    /**
     * Stricter than canAuthenticate2: true only on BIOMETRIC_SUCCESS; a null manager gives false.
     */
    @JvmStatic
    fun isBiometricReady(context: Context) : Boolean {
        val platformManager = AuthManager(AuthManager.ContextSource(context)).platformManager
        if (platformManager == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
        } else if (AuthManager.PlatformApi.canAuthenticate(platformManager, 255) == BiometricManager.BIOMETRIC_SUCCESS) {
            return true
        }

        return false
    }
}
