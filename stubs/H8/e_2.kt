// Stand-in for the messaging SDK's (obfuscated) messaging screen builder: the fields the caller fills.
// Also the track id generator of a closed-caption reader: a() makes the next id (c) and its format id (f).
package H8

import za.s_2
import zendesk.configurations.Configuration

class e_2 {
    /** Toolbar title string id. */
    @JvmField var toolbarTitle = 0
    /** Bot label string id. */
    @JvmField var botLabel = 0
    /** Bot avatar drawable id. */
    @JvmField var c = 0
    @JvmField var configurations: List<Configuration> = ArrayList()
    @JvmField var engines: List<s_2> = ArrayList()
    /** Format id of the current track. */
    @JvmField var f: String? = null

    /** The first call keeps c as the first id; later calls count up. */
    fun a() {
        if (f != null) c++
        f = c.toString()
    }

    fun c() {
        checkNotNull(f) { "a() must be called before the ids are read" }
    }
}
