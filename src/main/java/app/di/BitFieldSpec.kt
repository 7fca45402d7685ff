package app.di

import com.ixsafen.android.sdk.capture.internal.navigation.navigator.FragmentNavigationManager
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import inject.InstanceSource
import providers.SwitchingProvider

/**
 * A provider over the provider [source] under the role [kind]: kind 2 makes the flow's navigation
 * manager with [source]'s schedulers; the others hand [source]'s instance on (kind 1: the navigator).
 */
class BitFieldSpec(@JvmField val source: Any?, kind: Int) : SwitchingProvider(source, kind) {
    override fun get(): Any? = if (kind == 2) {
        FragmentNavigationManager((source as InstanceSource).get() as SchedulersProvider)
    } else (source as InstanceSource).get()
}
