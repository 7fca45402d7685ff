package app.dispatch

import app.callbacks.DispatchTask
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import java.io.OutputStream
import java.util.concurrent.Executor

/** Carries the messages of [session]: sent ones are written on [executor], received ones go to its listener. */
class RtspConnection(@JvmField val session: RtspSession, output: OutputStream, private val executor: Executor) {
    @JvmField
    @Volatile
    var closed = false

    private val writer = StreamWriter(output, this)

    fun send(lines: List<String>) {
        val bytes = Joiner.on(RtspUtil.LINE_SEPARATOR).join(lines).toByteArray(Charsets.UTF_8)
        executor.execute(DispatchTask(writer, bytes, ImmutableList.copyOf(lines)))
    }

    /** One message read from the server, split into lines. */
    fun receive(lines: List<String>) {
        DispatchTask(session.messageListener, ImmutableList.copyOf(lines), 4).run()
    }
}
