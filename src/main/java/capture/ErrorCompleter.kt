package capture

import app.dispatch2.ArtifactRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/** Turns an upload error for [request] into the completable that carries it on. */
class ErrorCompleter(@JvmField val request: ArtifactRequest) : Function<Throwable, CompletableSource> {
    override fun apply(error: Throwable): CompletableSource = Completable.error(error)
}
