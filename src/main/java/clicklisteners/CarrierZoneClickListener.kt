/*
 * On click, action 0 re-applies the zone's current cool set point when a thermostat temperature
 * exists and then commits; any other action opens the fan-mode dialog.
 */
package clicklisteners

import android.view.View
import com.caldeto.tc2.automation.partnerdevices.carrier.view.CarrierDetailsZoneView

class CarrierZoneClickListener(private val zoneView: CarrierDetailsZoneView, private val action: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        zoneView.thermostatTemperature?.run {
          zoneView.adjustCoolSetPoint(coolSetPoint, true)
        }
        zoneView.commitChanges()
      }
      else -> {
        zoneView.showFanModeDialog()
      }
    }
  }
}
