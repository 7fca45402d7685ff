// Stand-in for Sentry's IDebugMetaLoader: loads the debug-meta properties files.
package io.sentry.internal.debugmeta

import java.util.Properties

interface IDebugMetaLoader {
    fun loadDebugMeta(): List<Properties>?
}
