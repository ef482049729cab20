package endpoint

/** The peer of an exchange: its address, its authenticated identity and string attributes such as DTLS_CIPHER. */
interface EndpointContext {
    fun getPeerAddress(): Any?
    fun getPeerIdentity(): Any?
    fun getString(key: String): String?
}
