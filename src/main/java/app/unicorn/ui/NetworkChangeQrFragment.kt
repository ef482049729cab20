/*
 * QR code screen showing the outdoor scan image and the camera message; next goes to the
 * network-change settings.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornQRCodeGenerationFragment

class NetworkChangeQrFragment : UnicornQRCodeGenerationFragment(R.drawable.ic_outdoor_scan,R.string.msg_the_camera_will_make){
    override fun onNext(){
        navigateTo("SETTINGS_CHANGE_NETWORK")
    }

}
