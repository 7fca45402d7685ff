// Stand-in for the Usercentrics SDK's CCPASettings.
package com.usercentrics.sdk.v2.settings.data

/**
 * h reset subject rights outside CCPA, j show on first visit, k reshow after days; a_2 the opt-out toggle text,
 * m hide that toggle, b and f the OK and manage-settings button texts, c the first layer's title, o/p/n show the
 * first layer's message, its text and its heading, d/e the second layer's title and description, q hide the
 * language switch, g_2 the first layer's layout, l covered by the LSPA.
 */
@kotlinx.serialization.Serializable
class CCPASettings(
    val h: Boolean = false, val j: Boolean? = null, val k: Int? = null,
    @JvmField val a_2: String = "", @JvmField val m: Boolean = false, @JvmField val b: String = "", @JvmField val f: String = "",
    @JvmField val c: String = "", @JvmField val o: Boolean = false, @JvmField val p: String? = null, @JvmField val n: String? = null,
    @JvmField val d: String = "", @JvmField val e: String = "", @JvmField val q: Boolean = false, @JvmField val g_2: String? = null,
    @JvmField val l: Boolean? = null,
)
