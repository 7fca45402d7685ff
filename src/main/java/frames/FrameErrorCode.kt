/*
 * Each constant carries its HTTP/2 error code number in code.
 */
package frames

/** HTTP/2 error codes. */
enum class FrameErrorCode(@JvmField val code: Int) {
    NO_ERROR(0),
    PROTOCOL_ERROR(1),
    INTERNAL_ERROR(2),
    FLOW_CONTROL_ERROR(3),
    REFUSED_STREAM(7),
    CANCEL(8),
}
