package app.migrations

/** The user table's schema change that a database made before it gets when it is opened again. */
object UserSchemaMigration
