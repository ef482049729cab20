package mapping

/** Maps an error (a Throwable) to what the stream goes on with. */
interface ErrorMapper {
    fun call(t: Any?): Any?
}
