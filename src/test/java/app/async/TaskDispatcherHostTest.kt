package app.async

import android.content.Intent
import android.net.Uri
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

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherHostTest {
    private val results = mutableListOf<Any?>()

    private fun picker(type: String) = G4.c_2(
        Robolectric.buildActivity(FragmentActivity::class.java).get(), type, false, false, 0,
        object : G4.c_2.Result {
            override fun success(value: Any?) { results += value }
            override fun error(code: String, message: String?) { results += code }
        },
    )

    @Test
    fun filePickerResultReturnsPickedFilesOrAnError() {
        val file = File.createTempFile("picked", ".txt").apply { writeText("hi") }
        TaskDispatcher(picker("any"), 18, Intent().setData(Uri.fromFile(file)), false).run()
        TaskDispatcher(picker("any"), 18, null, false).run()
        TaskDispatcher(picker("any"), 18, Intent(), false).run()
        val picked = (results[0] as List<*>).single() as G4.a
        assertEquals(file.name, picked.name)
        assertEquals(2L, picked.size)
        assertEquals(listOf("unknown_activity", "unknown_activity"), results.drop(1))
    }

    @Test
    fun workIsScheduledAndStartedOnlyAfterItsInputFutureSucceeds() {
        val scheduled = mutableListOf<String>()
        val spec = l3.o_2("id-1", "SyncWorker")
        TaskDispatcher(e3.a { scheduled += it.a_2 }, 99, spec, false).run()
        assertEquals(listOf("id-1"), scheduled)

        val worker = object : Worker() {
            override fun doWork(): ListenableWorker.Result = ListenableWorker.Result.Success()
        }
        val runner = WorkerRunner(spec, worker)
        TaskDispatcher(runner, 28, SettableFuture<Any?>().apply { set(null) }, false).run()
        assertTrue(runner.future.get() is ListenableWorker.Result.Success)

        val failed = WorkerRunner(spec, worker)
        TaskDispatcher(failed, 28, SettableFuture<Any?>().apply { setException(IllegalStateException()) }, false).run()
        assertTrue(failed.future.isDone)

        val info = SettableFuture<Any?>()
        TaskDispatcher(worker, 26, info, false).run()
        assertTrue(info.isDone)
    }

    @Test
    fun observerKindsForwardToTheirDownstream() {
        val observer = TestObserver<Any>().apply { onSubscribe(Disposable.empty()) }
        var disposed = false
        TaskDispatcher(W8.o_2(observer), 21, "next", false).run()
        TaskDispatcher(Z8.m_2(observer, Disposable.fromAction { disposed = true }), 22, IllegalStateException("x"), false).run()
        observer.assertValues("next").assertError(IllegalStateException::class.java)
        assertTrue(disposed)
    }
}
