package ranges

import app.compat.DelegatingHolder
import configs.ConfigSource

/** The standard dynamic range alone: what a camera without dynamic range profiles supports. */
object DefaultRanges : ConfigSource {
    @JvmField
    val DEFAULT = DelegatingHolder(this)
}
