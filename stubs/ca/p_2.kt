// Stand-in for kotlinx-serialization-json's tree encoder (obfuscated ca.p_2): a tag stack, and the elements put under each key.
package ca

import kotlinx.serialization.json.JsonElement

open class p_2 {
    @JvmField val a_2 = ArrayList<String>()
    @JvmField val content = LinkedHashMap<String, JsonElement>()

    open fun N(key: String, element: JsonElement) {
        content[key] = element
    }
}
