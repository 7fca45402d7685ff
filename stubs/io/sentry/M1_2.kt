// Stand-in for Sentry's obfuscated span id: a random 16-hex-digit id.
package io.sentry

import java.util.UUID

class M1_2 {
    @JvmField
    val value: String = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
}
