/*
 * Pairs an optional executor with an uploader that sends items to an upload target as a
 * Completable.
 */
package hostedflow

import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.Executor
import modulerepo.UploadTarget

class UploadCoordinator(@JvmField val executor: Executor?, @JvmField val uploader: Uploader) {
    fun interface Uploader {
        fun upload(target: UploadTarget, items: List<Any?>): Completable
    }
}
