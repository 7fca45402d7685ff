// Stand-in for androidx.work's Constraints: hasContentUriTriggers() content-URI triggers, requiresCharging, requiresBatteryNotLow, requiresDeviceIdle.
package androidx.work

/**
 * Triggers are plain strings in this stub, while WorkManager keeps ContentUriTrigger entries, each
 * a URI and a descendants flag.
 */
class Constraints(
    @JvmField val contentUriTriggers: Set<String> = emptySet(),
    @JvmField val requiresCharging: Boolean = false,
    @JvmField val requiresBatteryNotLow: Boolean = false,
    @JvmField val requiresDeviceIdle: Boolean = false
) {
    constructor(other: Constraints) : this(HashSet(other.contentUriTriggers), other.requiresCharging, other.requiresBatteryNotLow, other.requiresDeviceIdle)

    fun hasContentUriTriggers(): Boolean = contentUriTriggers.isNotEmpty()
}
