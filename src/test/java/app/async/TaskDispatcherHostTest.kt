/*
 * Tests TaskDispatcher by building it with a target object, a kind number, an argument and false,
 * calling run() on the test thread, and asserting what reached the target. The picker callbacks
 * write every success value or error code into one shared results list, so each test reads that
 * list in dispatch order. The cases are: a picked-file result, directory picks resolved through
 * Robolectric's StorageManager shadow, work that is scheduled and started only once its input
 * future completes, and forwarding to Rx observers.
 */
package app.async

import android.content.Intent
import android.net.Uri
import android.os.Process
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import androidx.fragment.app.FragmentActivity
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.impl.utils.futures.SettableFuture
import app.work.WorkerRunner
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.TestObserver
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherHostTest {
    /**
     * Filled in callback order by the result object that picker installs, and the tests index into
     * it. JUnit creates a new instance for each test method, so the list always starts empty.
     */
    private val results = mutableListOf<Any?>()

    /**
     * Uses an activity that is built but not yet created, the given type string, two false flags
     * and 0. Success values and error codes land in the same list, so an error shows up as its
     * code string.
     */
    private fun picker(type: String) = G4.c_2(
        Robolectric.buildActivity(FragmentActivity::class.java).get(), type, false, false, 0,
        object : G4.c_2.Result {
            override fun success(value: Any?) { results += value }
            override fun error(code: String, message: String?) { results += code }
        },
    )

    @Test
    fun filePickerResultReturnsPickedFilesOrAnError() {
        // The file holds the two bytes of "hi", which is why the picked entry's size is expected
        // to be 2L.
        val file = File.createTempFile("picked", ".txt").apply { writeText("hi") }
        TaskDispatcher(picker("any"), 18, Intent().setData(Uri.fromFile(file)), false).run()
        // A null intent and an intent without data both have to report unknown_activity instead of
        // a success.
        TaskDispatcher(picker("any"), 18, null, false).run()
        TaskDispatcher(picker("any"), 18, Intent(), false).run()
        // The first result must be a list with exactly one entry; single() throws if the pick
        // yields none or several.
        val picked = (results[0] as List<*>).single() as G4.a
        assertEquals(file.name, picked.name)
        assertEquals(2L, picked.size)
        assertEquals(listOf("unknown_activity", "unknown_activity"), results.drop(1))
    }

    @Test
    fun directoryPickGivesThePathOnTheVolumeTheTreeNames() {
        // Volumes come from the StorageManager shadow, so the test controls exactly which ones the
        // lookup can find.
        val volumes = shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager::class.java))
        // Each volume uses its directory as id, path and description. Only the non-primary one
        // carries an fs UUID, and that value is the prefix its tree URI uses below.
        val volume = { dir: String, primary: Boolean, fsUuid: String? ->
            StorageVolume(dir, File(dir), File(dir), dir, primary, !primary, primary, false, false, 0L, Process.myUserHandle(), null, fsUuid, "mounted")
        }
        // Clearing first keeps any volumes the shadow starts with out of the lookup.
        volumes.resetStorageVolumeList()
        volumes.addStorageVolume(volume("/storage/1234-ABCD", false, "1234-ABCD"))
        volumes.addStorageVolume(volume("/storage/emulated/0", true, null))
        // A tree document id has the form "volume:relative path". The assertion shows
        // primary:Music resolving to /storage/emulated/0/Music and 1234-ABCD:Photos resolving to
        // the volume with that fs UUID.
        val tree = { id: String -> DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", id) }
        TaskDispatcher(picker("dir"), 18, Intent().setData(tree("primary:Music")), false).run()
        TaskDispatcher(picker("dir"), 18, Intent().setData(tree("1234-ABCD:Photos")), false).run()
        assertEquals(listOf("/storage/emulated/0/Music", "/storage/1234-ABCD/Photos"), results)
    }

    @Test
    fun workIsScheduledAndStartedOnlyAfterItsInputFutureSucceeds() {
        val scheduled = mutableListOf<String>()
        val spec = androidx.work.impl.model.WorkSpec("id-1", "SyncWorker")
        // The tracker's callback records the spec id, so the assertion shows the spec was passed
        // on exactly once.
        TaskDispatcher(androidx.work.impl.background.greedy.DelayedWorkTracker { scheduled += it.id }, 99, spec, false).run()
        assertEquals(listOf("id-1"), scheduled)

        val worker = object : Worker() {
            override fun doWork(): ListenableWorker.Result = ListenableWorker.Result.Success()
        }
        val runner = WorkerRunner(spec, worker)
        // The input future has already succeeded, so the runner's own future ends up holding the
        // Success that doWork returns.
        TaskDispatcher(runner, 28, SettableFuture<Any?>().apply { set(null) }, false).run()
        assertTrue(runner.future.get() is ListenableWorker.Result.Success)

        val failed = WorkerRunner(spec, worker)
        // With a failed input the test only checks that the runner's future completes, not which
        // result it holds.
        TaskDispatcher(failed, 28, SettableFuture<Any?>().apply { setException(IllegalStateException()) }, false).run()
        assertTrue(failed.future.isDone)

        val info = SettableFuture<Any?>()
        // Here the worker itself is the target, and the only check is that the passed future gets
        // completed.
        TaskDispatcher(worker, 26, info, false).run()
        assertTrue(info.isDone)
    }

    @Test
    fun observerKindsForwardToTheirDownstream() {
        // A TestObserver has to be subscribed before it records events, so it gets an empty
        // Disposable first.
        val observer = TestObserver<Any>().apply { onSubscribe(Disposable.empty()) }
        var disposed = false
        TaskDispatcher(W8.o_2(observer), 21, "next", false).run()
        // The error must reach the observer and also dispose the second Disposable, which sets
        // disposed.
        TaskDispatcher(Z8.m_2(observer, Disposable.fromAction { disposed = true }), 22, IllegalStateException("x"), false).run()
        observer.assertValues("next").assertError(IllegalStateException::class.java)
        assertTrue(disposed)
    }
}
