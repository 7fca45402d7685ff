package inject

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Holds a [target] for its [owner]; [get] hands the target out, and method calls go to the
 * target when it handles them (kind 6: the localization channel's handler).
 */
class Holder(@JvmField val owner: Any?, @JvmField val kind: Int) : InstanceSource, MethodChannel.MethodCallHandler {
    @JvmField
    var target: Any? = null

    override fun get(): Any? = target

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val handler = target as? MethodChannel.MethodCallHandler
        if (handler == null) result.notImplemented() else handler.onMethodCall(call, result)
    }
}
