// Stand-in for Sentry's obfuscated SentryId: a random id unless one is given.
package io.sentry.protocol

import java.util.UUID

class t_2(uuid: UUID? = null) {
    @JvmField
    val uuid: UUID = uuid ?: UUID.randomUUID()
}
