package settings.payload

/**
 * Base of the request bodies sent as an OperationRequest's parameters. Each subclass carries its
 * own serialized fields; a plain instance is sent as an empty object.
 */
open class RequestParameters
