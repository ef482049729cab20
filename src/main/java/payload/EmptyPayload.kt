package payload

/**
 * A settings view model's answer that carries nothing: the action is done.
 */
class EmptyPayload
