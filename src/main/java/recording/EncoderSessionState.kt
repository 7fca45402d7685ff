/*
 * The values an EncoderSession's state field can hold.
 */
package recording

enum class EncoderSessionState { NOT_INITIALIZED, INITIALIZING, PENDING_RELEASE, READY, RELEASED }
