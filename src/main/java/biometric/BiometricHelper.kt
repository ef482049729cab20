/*
 * Builds a biometric prompt whose callbacks drive the state of a login fragment, and reports
 * whether biometric authentication can be used. Each prompt callback casts the supplied callback
 * to LoginFragment and sets its fallback and verified flags. On error the callback also tears down
 * the shared TaskScheduler handler and thread before reporting a login error. On success it takes
 * the fragment's lock and either continues a pending login or starts a new one. The two
 * availability checks differ: canAuthenticate2 rejects only missing or unavailable hardware, while
 * isBiometricReady needs full success.
 */
package biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import apierror.ApiFailedException
import callbacks.BiometricCallback
import com.caldeto.tc2.login.view.LoginFragment
import scheduler.TaskScheduler
import java.util.Objects

object BiometricHelper {
    @JvmStatic
    fun createBiometricPrompt(fragment: Fragment, callBack: BiometricCallback): BiometricPrompt {
        // Callbacks run on the main thread; requireContext throws if the fragment is not attached.
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // The callback must actually be a LoginFragment, or this cast throws
                // ClassCastException.
                val loginFragment = callBack as LoginFragment
                Objects.toString(errString)
                val scheduler = TaskScheduler.instance
                val handler = scheduler.handler
                if (handler != null) {
                    // Cancels the work queued under the scheduler's token before the handler is
                    // dropped, so no scheduled task runs after the error.
                    handler.removeCallbacksAndMessages(scheduler.token)
                    scheduler.handler = null
                }
                val handlerThread = scheduler.handlerThread
                if (handlerThread != null) {
                    // Stops the looper thread; nulling both fields lets later code see that no
                    // scheduler is running.
                    handlerThread.quit()
                    scheduler.handlerThread = null
                }
                loginFragment.biometricFallback.setValue(true)
                loginFragment.isBiometricVerified = false
                // Reported with code -999 and an empty message.
                loginFragment.onLoginError(ApiFailedException(-999, ""))
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                val loginFragment = callBack as LoginFragment
                val lock = loginFragment.lock
                // The lock makes the pendingLogin and loginInProgress checks and the login start
                // one step for other holders of the same lock.
                lock.lock()
                try {
                    loginFragment.biometricFallback.setValue(false)
                    loginFragment.isBiometricVerified = true
                    // A login already waiting for verification proceeds; otherwise a new one
                    // starts only when none is running, with loginRequested set first.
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

            // Called for a rejected attempt while the prompt stays open, so only the fallback flag
            // changes.
            override fun onAuthenticationFailed() {
                (callBack as LoginFragment).biometricFallback.setValue(true)
            }
        }
        return BiometricPrompt(fragment, executor, callback)
    }

    /**
     * Checks whether biometric hardware is present and available
     * @return boolean
     */
    @JvmStatic
    fun canAuthenticate2(context: Context): Boolean {
        val canAuthenticate = BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)

        // Any other code, such as no enrolled biometrics, still returns true.
        if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
                || canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            return false
        }

        return true
    }



    /**
     * Stricter than canAuthenticate2: true only on BIOMETRIC_SUCCESS.
     */
    @JvmStatic
    fun isBiometricReady(context: Context) : Boolean {
        return BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }
}
