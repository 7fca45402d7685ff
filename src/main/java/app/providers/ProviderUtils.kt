package app.providers

import com.ixsafen.javax.inject.Provider
import inject.InstanceSource

object ProviderUtils {
    /** A provider of [source]'s instance, made once on first use; a plain value is its own instance. */
    @JvmStatic
    fun wrap(source: Any?): Provider {
        val instance by lazy { if (source is InstanceSource) source.get() else source }
        return Provider { instance }
    }
}

/** Holds the flow's provider. */
class ProviderHolder(@JvmField val source: Any?)
