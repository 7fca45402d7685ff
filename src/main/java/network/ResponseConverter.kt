package network

/** Turns a response body into a value. */
fun interface ResponseConverter {
    fun convert(value: Any?): Any?
}
