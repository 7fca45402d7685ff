package app.callbacks

/** The user table's migration that files existing users under [projectId]. */
class ErrorMapper(val projectId: String)
