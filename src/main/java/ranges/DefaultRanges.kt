package ranges

import app.compat.DelegatingHolder
import configs.ConfigSource

/** The dynamic ranges of a camera that lists no profiles: standard dynamic range only. */
object DefaultRanges : ConfigSource {
    @JvmField
    val DEFAULT = DelegatingHolder(this)
}
