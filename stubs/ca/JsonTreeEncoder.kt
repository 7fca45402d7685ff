// Stand-in for kotlinx-serialization-json's tree encoder (obfuscated there): a tag stack, and the elements put under each key.
package ca

import kotlinx.serialization.json.JsonElement

open class JsonTreeEncoder {
    @JvmField val tagStack = ArrayList<String>()
    @JvmField val content = LinkedHashMap<String, JsonElement>()

    open fun putElement(key: String, element: JsonElement) {
        content[key] = element
    }
}
