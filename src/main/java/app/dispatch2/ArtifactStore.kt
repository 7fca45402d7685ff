package app.dispatch2

import io.reactivex.rxjava3.core.Completable

/** Stores uploaded artifacts. */
fun interface ArtifactStore {
    fun forArtifact(request: ArtifactRequest, artifactId: String?): Completable
}
