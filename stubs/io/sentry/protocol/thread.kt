// Stand-ins for Sentry's obfuscated protocol types: z_2 a thread, y a stack trace, u_2 a name-value pair.
package io.sentry.protocol

class z_2 {
    @JvmField var a_2: Long? = null
    @JvmField var b: Int? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var e: Boolean? = null
    @JvmField var g: Boolean? = null
    @JvmField var i: y? = null
}

class y(@JvmField val frames: List<*>) {
    @JvmField
    var c: Boolean? = null
}

data class u_2(val name: String?, val value: String?)
