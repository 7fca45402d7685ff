package recording

import com.google.common.util.concurrent.SettableFuture
import concurrent.FutureAdapters

/** Keeps the completer of [session]'s ready (kind 0) or released (kind 1) future. */
class SessionFutureResolver(private val session: EncoderSession, private val kind: Int) : FutureAdapters.Resolver {
    override fun attach(completer: SettableFuture<Any?>): Any? {
        if (kind == 0) session.readyCompleter = completer else session.releasedCompleter = completer
        return if (kind == 0) "ReadyFuture " + session else "ReleasedFuture " + session
    }
}
