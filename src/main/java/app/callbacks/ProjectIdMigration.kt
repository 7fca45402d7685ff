package app.callbacks

/** The user table's migration that files existing users under [projectId]. */
class ProjectIdMigration(val projectId: String)
