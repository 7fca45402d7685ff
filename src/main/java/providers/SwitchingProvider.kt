package providers

import inject.InstanceSource
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Hands out its [target] for [owner]; method calls go to the target when it handles them
 * (kind 6: the localization channel's handler; kind 11: the platform-views channel's handler).
 */
open class SwitchingProvider(@JvmField val owner: Any?, @JvmField val kind: Int) : InstanceSource, h5.e_2, MethodChannel.MethodCallHandler {
    @JvmField
    var target: Any? = null

    override open fun get(): Any? = target

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val handler = target as? MethodChannel.MethodCallHandler
        if (handler == null) result.notImplemented() else handler.onMethodCall(call, result)
    }
}
