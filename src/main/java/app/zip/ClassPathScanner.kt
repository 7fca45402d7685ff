// Like okio's resource file system: a class loader's resources, read through the system file system.
package app.zip

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

class ClassPathScanner(val classLoader: ClassLoader, val fileSystem: FileSystem = FileSystem.SYSTEM) {
    companion object {
        /** The root of every archive on the class path. */
        @JvmField
        val ROOT: Path = "/".toPath()
    }
}
