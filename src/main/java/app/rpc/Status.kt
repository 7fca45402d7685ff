/*
 * Immutable RPC status whose with-methods build a new instance, leaving shared constants such as
 * OK unchanged.
 */
package app.rpc

/** The outcome of an RPC operation: a code, an optional description and cause. */
class Status private constructor(
    @JvmField val code: Code,
    @JvmField val description: String?,
    @JvmField val cause: Throwable?,
) {
    enum class Code { OK, CANCELLED, UNKNOWN, INTERNAL, UNAVAILABLE }

    /**
     * For example, UNAVAILABLE.withDescription("down") returns a new UNAVAILABLE status with that
     * description, while UNAVAILABLE keeps a null one.
     */
    fun withDescription(description: String?) = Status(code, description, cause)

    fun withCause(cause: Throwable?) = Status(code, description, cause)

    /**
     * Only the code counts: an OK status with a description or cause is still ok.
     */
    fun isOk() = code == Code.OK

    override fun toString() = "Status{code=$code, description=$description, cause=$cause}"

    companion object {
        @JvmField val OK = Status(Code.OK, null, null)
        @JvmField val CANCELLED = Status(Code.CANCELLED, null, null)
        @JvmField val UNKNOWN = Status(Code.UNKNOWN, null, null)
        @JvmField val INTERNAL = Status(Code.INTERNAL, null, null)
        @JvmField val UNAVAILABLE = Status(Code.UNAVAILABLE, null, null)
    }
}
