package carrier

import com.caldeto.tc2.core.data.model.BaseRequestModel

/**
 * Asks for the Carrier account's locations with their thermostats (api key 1044, as the carrier
 * sign-in does).
 */
class CarrierLocationsRequest(val userName: String, val password: String) : BaseRequestModel(1044)
