package app.storage

import android.content.Context
import app.database.DatabaseBase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/** Builds a database class's generated implementation (its name plus "_Impl") over a named SQLite file. */
object Databases {
    @JvmStatic
    fun <T : DatabaseBase> databaseBuilder(context: Context, klass: Class<T>, name: String) = Builder(context, klass, name)

    class Builder<T : DatabaseBase>(private val context: Context, private val klass: Class<T>, private val name: String) {
        val migrations = ArrayList<Any>()
        private var factory: SupportOpenHelperFactory? = null

        /** Kept for a schema upgrade; a new database gets the current schema. */
        fun addMigrations(vararg migrations: Any) = apply { this.migrations.addAll(migrations) }

        fun openHelperFactory(factory: SupportOpenHelperFactory) = apply { this.factory = factory }

        @Suppress("UNCHECKED_CAST")
        fun build(): T {
            val database = Class.forName(klass.name + "_Impl").getDeclaredConstructor().newInstance() as T
            database.db = factory?.open(context, name) ?: context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null)
            database.createAllTables()
            return database
        }
    }
}
