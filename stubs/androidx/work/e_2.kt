// Stand-in for androidx.work's obfuscated Constraints: a() content-URI triggers, b charging, c battery not low, d device idle.
package androidx.work

class e_2(
    @JvmField val contentUriTriggers: Set<String> = emptySet(),
    @JvmField val b: Boolean = false,
    @JvmField val c: Boolean = false,
    @JvmField val d: Boolean = false
) {
    constructor(other: e_2) : this(HashSet(other.contentUriTriggers), other.b, other.c, other.d)

    fun a(): Boolean = contentUriTriggers.isNotEmpty()
}
