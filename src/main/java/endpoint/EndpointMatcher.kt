package endpoint

/** Decides whether a response belongs to a request's endpoint and whether a message may go to one. */
interface EndpointMatcher {
    fun getName(): String
    fun getEndpointIdentity(context: EndpointContext): Any?
    fun isResponseRelated(context: EndpointContext, other: EndpointContext?): Boolean
    fun isToBeSent(context: EndpointContext, other: EndpointContext): Boolean
}
