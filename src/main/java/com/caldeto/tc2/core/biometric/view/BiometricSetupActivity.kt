/*
 * Hosts BiometricSetupFragment and answers its enroll callback. finishWithResult closes the
 * activity with RESULT_OK when BiometricHelper reports biometrics ready, or RESULT_CANCELED
 * otherwise, echoing the caller's requestCode extra. If biometrics are not ready, enrolling opens
 * the system security settings. onResume then finishes as soon as they become ready, for example
 * when the user returns from settings.
 */
package com.caldeto.tc2.core.biometric.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import biometric.BiometricHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseActivity

/**
 * Single activity for displaying biometrics details or setting it.
 */
class BiometricSetupActivity : BaseActivity(), BiometricSetupFragment.BiometricSetupListener {
    override fun onEnrollRequested() {
        if (BiometricHelper.isBiometricReady(this)) {
            finishWithResult()
        } else {
            // The activity stays open, so onResume checks readiness again when the user comes back
            // from settings.
            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
    }

    override fun onPlayerClosed() {
        finishWithResult()
    }

    fun finishWithResult() {
        val resultsIntent =
            DeviceUtils.createResultIntent(intent.getIntExtra("requestCode", -1))
        if (BiometricHelper.isBiometricReady(this)) {
            setResult(RESULT_OK, resultsIntent)
        } else {
            setResult(RESULT_CANCELED, resultsIntent)
        }
        finish()
    }

    /**
     * see [BaseActivity.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric_setup)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(
                R.id.biometricContainer,
                BiometricSetupFragment(),
                "BiometricFragmentId"
            )
            transaction.commit()
        }
    }

    /**
     * see [FragmentActivity.onResume]
     */
    override fun onResume() {
        super.onResume()
        //If biometric already enabled, just finish
        if (BiometricHelper.isBiometricReady(this)) {
            finishWithResult()
        }
    }
}
