/*
 * Runs IndexedInvoker over three unrelated inputs under Robolectric's application context and
 * checks what each kind hands back. The DataStore kind gives a path. The SQLite kind gives an open
 * helper whose database location is read and then closed. The class path kind gives archive roots
 * built from a class loader.
 */
package app.core

import org.robolectric.RuntimeEnvironment
import app.consent.tasks.DeferredActionTask
import app.datastore.PreferenceStoreDelegate
import app.files.ZipArchive
import app.sqlite.DatabaseCallback
import app.sqlite.helper.FrameworkOpenHelper
import app.sqlite.helper.OpenConfig
import app.zip.ClassPathScanner
import okio.Path
import okio.Path.Companion.toPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URLClassLoader
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipEntry

/** The DataStore file check (10), the SQLite open helper (8) and the resource file system roots (18). */
@RunWith(RobolectricTestRunner::class)
class IndexedInvokerFileTest {
    @get:Rule
    val dir = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun preferencesFileIsCheckedAndGivenAsPath() {
        // The result is the absolute path under filesDir/datastore, with .preferences_pb appended
        // to the store name.
        val path = IndexedInvoker(DeferredActionTask(context, PreferenceStoreDelegate("settings"), 8), 10).invoke()
        assertEquals(File(context.filesDir, "datastore/settings.preferences_pb").absolutePath, path.toString())
    }

    @Test
    fun databaseGoesToNoBackupOnlyWhenAsked() {
        val callback = object : DatabaseCallback {}
        // Reading writableDatabase makes the helper open the file, and use closes the helper once
        // the path is read.
        fun path(config: OpenConfig) = (IndexedInvoker(config, 8).invoke() as FrameworkOpenHelper).use { it.writableDatabase.path }
        assertEquals(File(context.noBackupFilesDir, "users.db").path, path(OpenConfig(context, "users.db", callback, useNoBackupDirectory = true)))
        assertEquals(context.getDatabasePath("plain.db").path, path(OpenConfig(context, "plain.db", callback)))
    }

    @Test
    fun jarOnTheClassPathIsIndexedWithoutClassFiles() {
        val jar = dir.newFile("res.jar")
        // Each entry's content is its own name; the manifest attribute makes JarOutputStream write
        // META-INF/MANIFEST.MF.
        JarOutputStream(jar.outputStream(), Manifest().apply { mainAttributes.putValue("Manifest-Version", "1.0") }).use { out ->
            for (name in listOf("a/B.class", "a/c.txt")) {
                out.putNextEntry(ZipEntry(name))
                out.write(name.toByteArray())
                out.closeEntry()
            }
        }
        @Suppress("UNCHECKED_CAST")
        val roots = IndexedInvoker(ClassPathScanner(URLClassLoader(arrayOf(jar.toURI().toURL()), null)), 18).invoke() as List<Pair<Any, Path>>
        val archive = roots.single().first as ZipArchive
        assertEquals(jar.canonicalPath, archive.zipPath.toFile().canonicalPath)
        val files = archive.entries.filterValues { !it.isDirectory }.keys
        // Directories are dropped and entries are keyed from the root with a leading slash;
        // a/B.class is absent while the manifest and the text file stay.
        assertEquals(setOf("/META-INF/MANIFEST.MF".toPath(), "/a/c.txt".toPath()), files)
        assertTrue(roots.single().second == ClassPathScanner.ROOT)
    }
}
