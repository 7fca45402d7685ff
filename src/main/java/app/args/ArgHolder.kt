package app.args

/** The app's native library directory. */
class ArgHolder(@JvmField val nativeLibraryDir: String)
