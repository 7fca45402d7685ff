package app.dispatch2

import android.content.Context
import biometric.InternalTokenRepository
import common.SharedFunction
import inject.InstanceSource
import kotlinx.serialization.json.Json

/** Two providers under the role [kind]; kind 24 provides the SDK's own token store from a context and a JSON parser. */
class DispatchHolder(@JvmField val first: Any?, @JvmField val second: Any?, kind: Int) : SharedFunction(first, second, kind) {
    override fun get(): Any? = if (kind == 24) {
        InternalTokenRepository((first as InstanceSource).get() as Context, (second as InstanceSource).get() as Json)
    } else super.get()
}
