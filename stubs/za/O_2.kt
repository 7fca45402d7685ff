// Stand-ins for the messaging SDK's (obfuscated) engine type (s_2), engine registry (t_2) and the
// serializable messaging screen configuration (O_2) that the chat intent carries.
package za

import H8.e_2
import java.io.Serializable
import java.util.UUID
import zendesk.configurations.Configuration

interface s_2

/** Keeps engine lists, which cannot travel in an intent, under an id that can. */
class t_2 private constructor() {
    private val engineLists = HashMap<String, List<s_2>>()

    fun a(engines: List<s_2>): String {
        val id = UUID.randomUUID().toString()
        engineLists[id] = engines
        return id
    }

    companion object {
        @JvmField
        val INSTANCE = t_2()
    }
}

class O_2(builder: e_2, val engineListId: String) : Serializable {
    val toolbarTitle = builder.toolbarTitle
    val botLabel = builder.botLabel
    val botAvatar = builder.c
    val configurations: List<Configuration> = ArrayList(builder.configurations)
}
