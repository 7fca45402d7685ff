// Stand-in for the obfuscated helper class androidx.datastore.preferences.protobuf.z0_2: s reports an
// undeliverable error; A sends a value to a producer scope, blocking while its channel is full; o and n turn dp into px;
// j deletes a file or folder with its contents.
package androidx.datastore.preferences.protobuf

import android.content.Context
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

object z0_2 {
    @JvmStatic
    fun s(error: Throwable) = RxJavaPlugins.onError(error)

    @JvmStatic
    fun A(scope: ProducerScope<*>, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (scope as ProducerScope<Any?>).trySendBlocking(value)
    }

    @JvmStatic
    fun o(dp: Int, context: Context): Int = Math.round(dp * context.resources.displayMetrics.density)

    @JvmStatic
    fun n(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun j(file: java.io.File) = file.deleteRecursively()
}
