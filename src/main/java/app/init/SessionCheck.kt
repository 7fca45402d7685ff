package app.init

import app.session.SessionTimestampStore

/** Records the session of a settings id, at most once a day (ResultHandler variant 13). */
class SessionCheck(val sessionStore: SessionTimestampStore)
