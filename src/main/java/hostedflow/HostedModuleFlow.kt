/*
 * Holds a Navigator and a repository that submits a result body for a module target as a
 * Completable.
 */
package hostedflow

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import io.reactivex.rxjava3.core.Completable
import modulerepo.ModuleTarget

class HostedModuleFlow(@JvmField val repository: Repository, @JvmField val navigator: Navigator) {
    fun interface Repository {
        fun submitResult(target: ModuleTarget, body: String): Completable
    }
}
