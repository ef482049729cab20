package app.camera.setup2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.caldeto.tc2.R
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment

/**
 * Asks whether the camera's light pulses blue, the sign that it is ready to pair over Bluetooth.
 * The picture alternates between the blue and the white light. The primary button (yes) goes on
 * to naming the camera, the pairing link explains how to start pairing, the help link opens
 * troubleshooting, back returns to the first step.
 */
open class OutdoorBluetoothPairingFragment : UnicornBaseEnrollmentFragment() {

    private val pulseHandler = Handler(Looper.getMainLooper())
    private var pulseImage: ImageView? = null
    private var blueShown = false

    private val pulse = object : Runnable {
        override fun run() {
            blueShown = !blueShown
            pulseImage?.setImageResource(if (blueShown) getBlueIconRes() else getWhiteIconRes())
            pulseHandler.postDelayed(this, PULSE_MS)
        }
    }

    open fun getBlueIconRes(): Int = R.drawable.ic_blue_pulse_outdoor

    open fun getWhiteIconRes(): Int = R.drawable.ic_white_pulse_outdoor

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bluetooth_pairing, container, false)
        pulseImage = view.findViewById(R.id.image_view_id)
        view.findViewById<TextView>(R.id.title)?.setText(R.string.pair_bluetooth)
        view.findViewById<TextView>(R.id.sub_title)?.setText(R.string.msg_is_the_light_pulsing_blue)
        view.findViewById<TextView>(R.id.link_pair)?.setOnClickListener { onPairBluetoothAction() }
        view.findViewById<TextView>(R.id.link_troubleshoot)?.setOnClickListener { onTroubleshootAction() }
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.setup))
        registerFragment()
        return view
    }

    override fun onResume() {
        super.onResume()
        pulseHandler.post(pulse)
    }

    override fun onPause() {
        pulseHandler.removeCallbacks(pulse)
        super.onPause()
    }

    override fun getNextButtonTextRes(): Int = R.string.yes

    open fun onTroubleshootAction() {
        navigateTo("OUTDOOR_TROUBLE_SHOOT")
    }

    open fun onPairBluetoothAction() {
        navigateTo("INITIATE_BLUETOOTH_PAIRING")
    }

    // The primary button (goBack in these steps).
    override fun goBack() {
        navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
    }

    // The toolbar's back (onNext in these steps).
    override fun onNext() {
        navigateTo("HOME")
    }

    companion object {
        private const val PULSE_MS = 600L
    }
}
