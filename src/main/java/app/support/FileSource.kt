package app.support

/** Where a picked file came from (a content URI, a path). */
class FileSource(@JvmField val uri: String)
