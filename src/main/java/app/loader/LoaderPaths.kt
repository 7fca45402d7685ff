package app.loader

/** The engine's files and cache directories. */
class LoaderPaths(@JvmField val dataDirPath: String, @JvmField val cacheDirPath: String)
