/*
 * Declares a pack-boundary search over a peekable SeekInput that returns a SeekResult, plus
 * trailer writing.
 */
package seeking

interface PackSeeker {
    fun findPackBoundary(input: SeekInput, scanned: Long): SeekResult

    fun writeTrailer()
}
