package app.sqlite

/** Callback of a database opened with app.database.DatabaseConfig. */
interface DatabaseCallback
