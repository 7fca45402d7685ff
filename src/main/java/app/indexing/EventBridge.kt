package app.indexing

/** Logs app events posted from the indexing and web code (its failures are guarded under this class). */
class EventBridge
