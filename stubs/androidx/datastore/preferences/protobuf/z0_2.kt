// Stand-in for the obfuscated helper class androidx.datastore.preferences.protobuf.z0_2: s reports an undeliverable error.
package androidx.datastore.preferences.protobuf

import io.reactivex.rxjava3.plugins.RxJavaPlugins

object z0_2 {
    @JvmStatic
    fun s(error: Throwable) = RxJavaPlugins.onError(error)
}
