// Stand-in for CameraX's obfuscated surface result listener: kind 1 completes the completer with the result.
package androidx.camera.view

import androidx.concurrent.futures.j_2
import androidx.core.util.Consumer

class w_2(private val completer: j_2, private val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        completer.set(t)
    }
}
