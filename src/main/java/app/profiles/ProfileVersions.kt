/*
 * Holds one version tag for each API level threshold of the profile format.
 */
package app.profiles

/** The profile format versions, by the API level that reads them. */
object ProfileVersions {
    /**
     * Each tag is four bytes: three ASCII digit characters followed by a zero byte.
     */
    @JvmField val forApi24 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '1'.code.toByte(), 0)
    @JvmField val forApi26 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '5'.code.toByte(), 0)
    @JvmField val forApi27 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '9'.code.toByte(), 0)
    @JvmField val forApi28 = byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '0'.code.toByte(), 0)
    @JvmField val forApi31 = byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '5'.code.toByte(), 0)
}
