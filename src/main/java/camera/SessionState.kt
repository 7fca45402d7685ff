package camera

/** Capture session states in order: only GET_SURFACE may open a session. */
enum class SessionState { UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }
