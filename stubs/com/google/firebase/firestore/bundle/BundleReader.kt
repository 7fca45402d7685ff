// Stand-in for Firestore's BundleReader: reads a bundle (each element its byte length in digits,
// then that many bytes of JSON: metadata, namedQuery, documentMetadata, document) into its
// documents by path and its named queries (a collection, optionally limited).
package com.google.firebase.firestore.bundle

import com.google.firebase.firestore.core.Query
import org.json.JSONArray
import org.json.JSONObject

class BundleReader(val bytes: ByteArray) {
    /** Documents by path (null for one the bundle says is missing) and the named queries. */
    class Bundle(val documents: Map<String, Map<String, Any?>?>, val queries: List<Query>)

    fun read(): Bundle {
        val documents = LinkedHashMap<String, Map<String, Any?>?>()
        val queries = ArrayList<Query>()
        var at = 0
        while (at < bytes.size) {
            var end = at
            while (end < bytes.size && bytes[end] in '0'.code.toByte()..'9'.code.toByte()) end++
            require(end > at) { "Invalid bundle: no element length at byte $at" }
            val length = String(bytes, at, end - at).toInt()
            require(end + length <= bytes.size) { "Invalid bundle: element at byte $at is cut short" }
            val element = JSONObject(String(bytes, end, length))
            at = end + length
            element.optJSONObject("namedQuery")?.let { queries.add(query(it)) }
            element.optJSONObject("documentMetadata")?.let { if (!it.optBoolean("exists", true)) documents[path(it.getString("name"))] = null }
            element.optJSONObject("document")?.let { documents[path(it.getString("name"))] = fields(it.optJSONObject("fields")) }
        }
        return Bundle(documents, queries)
    }

    private fun path(name: String) = name.substringAfter("/documents/")

    private fun query(named: JSONObject): Query {
        val bundled = named.getJSONObject("bundledQuery")
        val structured = bundled.getJSONObject("structuredQuery")
        val parent = bundled.getString("parent").substringAfter("/documents").trimStart('/')
        val collectionId = structured.getJSONArray("from").getJSONObject(0).getString("collectionId")
        val limit = structured.opt("limit")?.let { if (it is JSONObject) it.getInt("value") else (it as Number).toInt() }
        return Query(named.getString("name"), if (parent.isEmpty()) collectionId else "$parent/$collectionId", limit)
    }

    private fun fields(fields: JSONObject?): Map<String, Any?> =
        HashMap<String, Any?>().also { map -> fields?.keys()?.forEach { map[it] = value(fields.getJSONObject(it)) } }

    /** A Firestore value in its JSON form; timestamps, references and the like stay text. */
    private fun value(value: JSONObject): Any? {
        val kind = value.keys().next()
        return when (kind) {
            "nullValue" -> null
            "booleanValue" -> value.getBoolean(kind)
            "integerValue" -> value.getString(kind).toLong()
            "doubleValue" -> value.getDouble(kind)
            "mapValue" -> fields(value.getJSONObject(kind).optJSONObject("fields"))
            "arrayValue" -> value.getJSONObject(kind).optJSONArray("values").let { values ->
                List((values ?: JSONArray()).length()) { value(values!!.getJSONObject(it)) }
            }
            else -> value.get(kind).toString()
        }
    }
}
