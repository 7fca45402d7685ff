// Stand-in for androidx.work's Data: the key-value input or output of a work request.
package androidx.work

class Data(values: Map<String, Any?> = emptyMap()) {
    val values: Map<String, Any?> = LinkedHashMap(values)

    constructor(other: Data) : this(other.values)
}
