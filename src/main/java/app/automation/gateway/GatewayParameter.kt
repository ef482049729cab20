package app.automation.gateway

/**
 * Base of the parameters a [GatewayCommand] carries; Gson writes the fields of the subclass.
 */
open class GatewayParameter
