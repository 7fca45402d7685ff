// Stand-in for CameraX's obfuscated LiveData observer adapter (androidx.camera.core.impl.m0_2): hands LiveData values to an observer.
package androidx.camera.core.impl

import androidx.lifecycle.Observer

class m0_2(private val observer: s0_2) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        observer.onNewData(value)
    }
}
