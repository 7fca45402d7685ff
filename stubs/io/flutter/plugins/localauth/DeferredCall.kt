// Stand-in for a plugin's deferred-call Runnable; [kind] picks the call: 25 sends [payload] as an
// event to the sink in [target]; 26 runs the posted task [payload].
package io.flutter.plugins.localauth

import app.events.ErrorReporter

class DeferredCall(@JvmField val target: Any?, @JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            25 -> (target as ErrorReporter).success(payload)
            26 -> (payload as Runnable).run()
        }
    }
}
