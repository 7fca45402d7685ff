package errors

/** A when over an enum met a value it has no branch for. */
class NoBranchMatchedException(@JvmField val code: Int) : RuntimeException()
