package app.dispatch2

import android.content.Context
import biometric.InternalTokenRepository
import captureflow.CaptureState
import common.SharedFunction
import inject.InstanceSource
import kotlinx.serialization.json.Json

/**
 * Two providers under the role [kind]; kind 24 provides the SDK's own token store from a context and a JSON parser,
 * kind 25 (the NFC repository and tracker) the capture state.
 */
class DispatchHolder(@JvmField val first: Any?, @JvmField val second: Any?, kind: Int) : SharedFunction(first, second, kind), InstanceSource {
    override fun get(): Any? = when (kind) {
        24 -> InternalTokenRepository((first as InstanceSource).get() as Context, (second as InstanceSource).get() as Json)
        25 -> CaptureState()
        else -> super.get()
    }
}
