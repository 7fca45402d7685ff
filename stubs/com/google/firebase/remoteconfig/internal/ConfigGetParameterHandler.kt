// Stand-in for Remote Config's internal parameter getter and config container: the container of
// fetched values, handed to the listeners of parameter reads.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.common.util.BiConsumer

object ConfigGetParameterHandler {
    @JvmStatic
    fun notifyListener(listener: BiConsumer<String, ConfigContainer>, key: String, container: ConfigContainer) = listener.accept(key, container)
}
