package sharecallback

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/** The result of the share call waiting for the share sheet's answer, if any. */
class ShareCallbackManager {
    @JvmField
    val available = AtomicBoolean(true)

    @JvmField
    var callback: MethodChannel.Result? = null
}
