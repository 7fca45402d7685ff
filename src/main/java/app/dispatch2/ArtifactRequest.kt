package app.dispatch2

/** A request to upload one captured artifact. */
class ArtifactRequest(@JvmField val id: String)
