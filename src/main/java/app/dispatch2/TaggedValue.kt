package app.dispatch2

import inject.InstanceSource

/**
 * A value with a tag; [kind] 15 is a retry attempt (marker name, failure), and the three-string
 * form holds error details (code, info, context in [third]). [get] hands out [first].
 */
class TaggedValue(@JvmField var first: Any?, @JvmField var second: Any?, @JvmField val kind: Int) : InstanceSource {
    @JvmField
    var third: Any? = null

    constructor(kind: Int) : this(null, null, kind)

    constructor(code: String, info: String, context: Map<String, String>?) : this(code, info, 0) {
        third = context
    }

    override fun get(): Any? = first
}
