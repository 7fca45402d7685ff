package logging

interface Logger2 {
    fun debug(message: String, cause: Throwable?)
}
