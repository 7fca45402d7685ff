// Stand-in for a plugin's obfuscated deferred-call Runnable; [c] picks the call: 25 sends [b] as an
// event to the sink in [a]; 26 runs the posted task [b].
package io.flutter.plugins.localauth

import app.events.ErrorReporter

class b_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Int) : Runnable {
    override fun run() {
        when (c) {
            25 -> (a as ErrorReporter).success(b)
            26 -> (b as Runnable).run()
        }
    }
}
