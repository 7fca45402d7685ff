/*
 * Runs one small deferred action, chosen by the integer opcode, using target and argument as that
 * action's two operands. Some opcodes chain into others. The capture opcodes 8–11 check that they
 * run on the main thread, then post a new DispatchTask (13–16) to the listener's executor, and
 * that task calls the user callback. Opcode 4 handles one received RTSP message: a response is
 * matched to its pending request by CSeq, and a request from the server is answered with 405.
 * Opcode 5 writes raw bytes to an RTSP stream. The other opcodes cover event retry bookkeeping,
 * view indexing, a Flutter message channel, serial executor scheduling, GL surface setup and
 * playback settings.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Surface
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.core.util.Consumer
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.ixsafen.android.sdk.capture.internal.navigation.CommandQueue
import com.ixsafen.android.sdk.capture.internal.navigation.NavigationCommand
import java.util.Timer
import java.util.concurrent.atomic.AtomicReference
import app.auth.TokenStore
import app.capture.CaptureListener
import app.capture.CaptureQueue
import app.capture.CaptureRequestState
import app.capture.CaptureTask
import app.capture.ExecutorCaptureListener
import app.checks.Conditions
import app.common.EventLogger
import app.common.Threads
import app.core.IndexRequests
import app.dispatch.BodyParser
import app.dispatch.HeaderBuilder
import app.dispatch.Headers
import app.dispatch.Response
import app.dispatch.RtpInfoParser
import app.dispatch.RtspFailure
import app.dispatch.RtspSession
import app.dispatch.RtspUtil
import app.dispatch.StreamWriter
import app.dispatch.TimeRange
import app.dispatch.TransportFailure
import app.dispatch2.DispatchSession
import io.flutter.plugin.common.BasicMessageChannel
import app.dispatch2.ResponseBundle
import app.dispatch2.TaggedHolder
import app.events.EventRetryPolicy
import app.gl.GlChecks
import app.graphics.CloseHandler
import app.hashing.Hashes
import app.indexing.EventBridge
import app.indexing.IndexingTask
import app.indexing.ViewIndexer
import app.media.ContentParseException
import app.media.PlaybackSettings
import app.playback.PlayerHolder
import app.playback.SettingsChangedEvent
import app.player.PlayerImpl
import app.render.FrameProcessor
import app.render.OutputSurface
import app.render.ProcessorTask
import app.render.SurfaceReleaseCallback
import app.safety.Guard
import app.sdk.SdkContext
import app.source.SourceInfo
import app.util.PlatformUtil
import functions.ValueConsumer
import app.util.Verify
import app.webview.ChannelProxy
import app.webview.ReplyHandler
import app.webview.TaggedCallback
import app.work.SerialExecutor

/**
 * target and argument are untyped and are cast inside run() to the types each opcode expects, so a
 * wrong pair for an opcode fails with ClassCastException only when the task runs. Any opcode not
 * listed below, including negative ones, falls through to the playback-settings branch.
 */
class DispatchTask(val target: Any?, val argument: Any?, val opcode: Int) : Runnable {

    /**
     * Builds an opcode-5 task, whose run() writes the bytes to the writer's output stream.
     */
    constructor(writer: StreamWriter, bytes: ByteArray, list: ImmutableList<*>?) : this(writer, bytes, 5)

    /**
     * Used by opcode 28. It reads the consumer held in the atomic reference when the task runs,
     * not when it is created, so a consumer swapped in after construction still receives the
     * event.
     */
    private fun notifySurfaceEvent() {
        val output = target as OutputSurface
        @Suppress("UNCHECKED_CAST")
        (argument as AtomicReference<Consumer<SurfaceEvent>>).get().accept(SurfaceEvent(output))
    }

    override fun run() {
        when (opcode) {
            // Tells the listener held in argument that an image is available on this reader.
            0 -> {
                val reader = target as ForwardingImageReader
                (argument as androidx.camera.core.impl.i0_2).onImageAvailable(reader)
            }
            // Releases target first, then argument, but only if argument is non-null.
            1 -> {
                (target as AnalysisResource).release()
                (argument as AnalysisResource?)?.release()
            }
            // Same notification as opcode 0, but for the guarded reader type.
            2 -> {
                val reader = target as GuardedImageReader
                (argument as androidx.camera.core.impl.i0_2).onImageAvailable(reader)
            }
            // Hands the pending surface, which may be null, to the surface consumer.
            3 -> {
                (target as SurfaceConsumer).onSurfaceRequested(argument as PendingSurface?)
            }
            // target is the session whose host is the RTSP client. argument is one received
            // message split into lines: a first line, the header lines, a blank line, then the
            // body lines.
            4 -> {
                val session = target as DispatchSession
                @Suppress("UNCHECKED_CAST")
                val lines = argument as ImmutableList<String>
                val client = session.host as RtspSession
                // The first line decides the direction. A line matching the status pattern is a
                // reply to one of our requests; any other line is treated as a request from the
                // server.
                if (RtspUtil.STATUS_LINE.matcher(lines[0]).matches()) {
                    // A status line: the reply to one of our own requests
                    val matcher = RtspUtil.STATUS_LINE.matcher(lines[0])
                    // A fresh matcher is matched again because group() needs a successful
                    // matches() call on that same Matcher object.
                    Verify.argument(matcher.matches())
                    val status = Integer.parseInt(matcher.group(1)!!)
                    val blankLine = lines.indexOf("")
                    Verify.argument(blankLine > 0)
                    val builder = HeaderBuilder()
                    builder.addAll(lines.subList(1, blankLine))
                    val headers = Headers(builder)
                    // Body lines are rejoined with the protocol line separator; if nothing follows
                    // the blank line, the body is empty.
                    val body = Joiner.on(RtspUtil.LINE_SEPARATOR).join(lines.subList(blankLine + 1, lines.size))
                    val response = Response(status, headers, body)
                    val responseHeaders = response.headers
                    // The CSeq header is required, because it is the only link from this response
                    // back to the request that caused it.
                    val cseqValue = responseHeaders.value("CSeq")
                    Verify.notNull(cseqValue)
                    val cseq = Integer.parseInt(cseqValue)
                    // Only a CSeq that is still pending is handled. The entry is removed before
                    // any processing, so a second response with the same CSeq, or one with an
                    // unknown CSeq, is dropped silently.
                    val request = RtspSession.pendingRequests(client).get(cseq)
                    if (request != null) {
                        RtspSession.pendingRequests(client).remove(cseq)
                        val code = response.status
                        val method = request.method
                        try {
                            // Dispatch is on the status code first. For 200 it then depends on the
                            // method number of the original request.
                            when (code) {
                                200 -> when (method) {
                                    // These methods need no further action when they succeed.
                                    1, 3, 7, 8, 9, 11, 12 -> {
                                    }
                                    // For method 2, the response body is parsed and passed to the
                                    // session inside a ResponseBundle.
                                    2 -> {
                                        val parsedBody = BodyParser.parse(response.body)
                                        session.onDescriptionReceived(ResponseBundle(responseHeaders, parsedBody, 1))
                                    }
                                    // The Public header lists the methods the server supports; it
                                    // is parsed and passed to the session.
                                    4 -> {
                                        val publicMethods = RtspUtil.parsePublicMethods(responseHeaders.value("Public"))
                                        session.onPublicMethodsReceived(TaggedHolder(publicMethods))
                                    }
                                    5 -> session.onAcknowledged()
                                    // A missing Range header falls back to TimeRange.DEFAULT. A
                                    // missing or unparsable RTP-Info header gives an empty list
                                    // instead of an error, so playback info is still delivered.
                                    6 -> {
                                        val rangeValue = responseHeaders.value("Range")
                                        val range = if (rangeValue == null) TimeRange.DEFAULT else TimeRange.parse(rangeValue)
                                        val rtpInfo = try {
                                            val rtpInfoValue = responseHeaders.value("RTP-Info")
                                            if (rtpInfoValue == null) ImmutableList.of()
                                            else RtpInfoParser.parse(RtspSession.currentUri(client), rtpInfoValue)
                                        } catch (e: ContentParseException) {
                                            ImmutableList.of()
                                        }
                                        session.onPlaybackInfoReceived(io.sentry.internal.debugmeta.c_2(range, rtpInfo))
                                    }
                                    // Both the Session and the Transport header are required. If
                                    // either is missing, ContentParseException is thrown, and the
                                    // catch below turns it into a reported RtspFailure.
                                    10 -> {
                                        val sessionValue = responseHeaders.value("Session")
                                        val transportValue = responseHeaders.value("Transport")
                                        if (sessionValue == null || transportValue == null) {
                                            throw ContentParseException.malformed("Missing mandatory session or transport header", null)
                                        }
                                        val sessionHeader = RtspUtil.parseSession(sessionValue)
                                        session.onSessionReceived(TaggedHolder(sessionHeader, 9))
                                    }
                                    else -> throw IllegalStateException()
                                }
                                // A 401 triggers one authentication retry, and only when
                                // credentials are set and no retry has been made yet. Otherwise it
                                // is reported as "<method> 401".
                                401 -> {
                                    if (client.credentials != null && !client.authAttempted) {
                                        val authHeaders = responseHeaders.values("WWW-Authenticate")
                                        if (authHeaders.isEmpty()) {
                                            throw ContentParseException.malformed("Missing WWW-Authenticate header in a 401 response.", null)
                                        }
                                        // Each WWW-Authenticate value is parsed in turn, and the
                                        // last one parsed is kept, except that a value with scheme
                                        // 2 stops the loop. Values with schemes 1, 2, 1 leave
                                        // scheme 2; schemes 1, 1 leave the second value.
                                        for (index in 0 until authHeaders.size) {
                                            client.authInfo = RtspUtil.parseAuth(authHeaders[index])
                                            if (client.authInfo.scheme == 2) {
                                                break
                                            }
                                        }
                                        // The pending request is sent again and the flag is set
                                        // before returning. A second 401 on the retried request
                                        // therefore falls through to the error report.
                                        RtspSession.senderOf(client).retry()
                                        client.authAttempted = true
                                        return
                                    }
                                    val message = RtspUtil.methodName(method) + " " + code
                                    RtspSession.reportError(client, RtspFailure(message))
                                }
                                // A 461 becomes a TransportFailure only for method 10 when the
                                // original request's Transport header lacks "TCP"; every other
                                // case becomes an RtspFailure. The original request must have
                                // carried a Transport header.
                                461 -> {
                                    val message = RtspUtil.methodName(method) + " " + code
                                    val transport = request.headers.value("Transport")
                                    Verify.notNull(transport)
                                    RtspSession.reportError(
                                        client,
                                        if (method == 10 && !transport.contains("TCP")) TransportFailure(message)
                                        else RtspFailure(message)
                                    )
                                }
                                // On a redirect, retryState is reset to 0 unless it is -1. The
                                // session then restarts against the endpoint and credentials taken
                                // from the Location URI. With no Location header, the listener
                                // gets an error instead.
                                301, 302 -> {
                                    if (client.retryState != -1) {
                                        client.retryState = 0
                                    }
                                    val location = responseHeaders.value("Location")
                                    if (location == null) {
                                        client.listener.onError("Redirection without new location.", null)
                                    } else {
                                        val uri = Uri.parse(location)
                                        client.endpoint = RtspUtil.toEndpoint(uri)
                                        client.credentials = RtspUtil.credentialsOf(uri)
                                        RtspSession.senderOf(client).restart(RtspSession.currentUri(client), client.sessionId)
                                    }
                                }
                                else -> {
                                    // Any other status is reported as the method name followed by
                                    // the code, for example "<method> 404".
                                    val message = RtspUtil.methodName(method) + " " + code
                                    RtspSession.reportError(client, RtspFailure(message))
                                }
                            }
                        } catch (e: ContentParseException) {
                            // Parse failures, and IllegalArgumentException thrown while handling
                            // the response, become RtspFailure reports instead of escaping run().
                            RtspSession.reportError(client, RtspFailure(e))
                        } catch (e: IllegalArgumentException) {
                            RtspSession.reportError(client, RtspFailure(e))
                        }
                    }
                } else {
                    // A request line from the server: answered with 405
                    val matcher = RtspUtil.REQUEST_LINE.matcher(lines[0])
                    // The request line, headers and body are split the same way as for a reply. Of
                    // these, only the server's CSeq is carried into the reply.
                    Verify.argument(matcher.matches())
                    RtspUtil.parseMethod(matcher.group(1)!!)
                    Uri.parse(matcher.group(2)!!)
                    val blankLine = lines.indexOf("")
                    Verify.argument(blankLine > 0)
                    val builder = HeaderBuilder()
                    builder.addAll(lines.subList(1, blankLine))
                    val headers = builder.build()
                    Joiner.on(RtspUtil.LINE_SEPARATOR).join(lines.subList(blankLine + 1, lines.size))
                    // The server's CSeq is required, and it goes into the reply headers so the
                    // server can match the 405 to its own request.
                    val cseq = Integer.parseInt(headers.value("CSeq")!!)
                    // The reply uses the user agent and session id of the session that owns the
                    // message sender, and it is sent over that session's connection.
                    val sender = client.messageSender
                    val owner = sender.session
                    val agent = owner.agent
                    val sessionId = owner.sessionId
                    val replyHeaders = HeaderBuilder(agent, sessionId, cseq).build()
                    val reply = Response(405, replyHeaders, "")
                    val replyHeaderSet = reply.headers
                    Verify.argument(replyHeaderSet.value("CSeq") != null)
                    val message = ImmutableList.Builder<String>()
                    val code = reply.status
                    // Maps status codes to reason phrases for the status line, and an unlisted
                    // code throws IllegalArgumentException. Here the code is always 405, which
                    // gives "Method Not Allowed".
                    val reason = when (code) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    // The outgoing message is the status line, one "Name: value" line per header
                    // value, a blank line, then the body. For example: "RTSP/1.0 405 Method Not
                    // Allowed", "CSeq: 7", "", "".
                    message.add(PlatformUtil.format("%s %s %s", "RTSP/1.0", code, reason))
                    val multimap = replyHeaderSet.asMultimap()
                    for (name in multimap.keySet()) {
                        val values = multimap.get(name)
                        for (index in 0 until values.size) {
                            message.add(PlatformUtil.format("%s: %s", name, values[index]))
                        }
                    }
                    message.add("")
                    message.add(reply.body)
                    owner.connection.send(message.build())
                    // The sequence counter moves past the server's CSeq and never goes back.
                    // A next CSeq of 4 with cseq 7 gives 8; a next CSeq of 9 stays 9.
                    sender.nextCseq = Math.max(sender.nextCseq, cseq + 1)
                }
            }
            5 -> {
                val writer = target as StreamWriter
                val bytes = argument as ByteArray
                // A failed write is caught and does not escape run(); while the connection is open
                // it is reported to the session.
                try {
                    writer.output.write(bytes)
                } catch (e: Exception) {
                    if (!writer.owner.closed) {
                        val session = writer.owner.session
                        RtspSession.reportError(session, RtspFailure(e))
                    }
                }
            }
            // target is a result code and argument is the batch of events just processed. A code
            // in the dropped set leaves the events discarded, a code in the retry set requeues
            // them, and any other code does nothing.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val processedEvents = argument as List<Nothing>
                val droppedCodes = EventRetryPolicy.droppedCodes
                val code = target as Int?
                if (!droppedCodes.contains(code)) {
                    if (EventRetryPolicy.retryCodes.contains(code)) {
                        // Give up after five retries in a row
                        if (EventRetryPolicy.retryCount >= 5) {
                            EventRetryPolicy.pendingEvents().clear()
                            EventRetryPolicy.retryCount = 0
                        } else {
                            // Inserting at index 0 puts the retried events ahead of any events
                            // queued since, and keeps them in their original order.
                            EventRetryPolicy.pendingEvents().addAll(0, processedEvents)
                            EventRetryPolicy.retryCount++
                        }
                    }
                }
            }
            // Sends the proxy and the message string, as a two-element list, over a Flutter
            // BasicMessageChannel for the JavaScript channel's postMessage. It uses the
            // registrar's messenger and codec, and hands the reply to a ReplyHandler that wraps a
            // TaggedCallback.
            7 -> {
                val callback = TaggedCallback(21)
                val proxy = target as ChannelProxy
                val host = proxy.host
                val message = argument as String
                val registrar = host.registrar
                val codec = registrar.codec()
                val messenger = registrar.messenger
                BasicMessageChannel(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                    codec,
                    null
                ).send(listOf(proxy, message), ReplyHandler(callback, 10))
            }
            // Opcodes 8–11 must run on the main thread. Unless the request was aborted, each one
            // posts a follow-up task to the listener's executor (14, 16, 15 and 13 respectively),
            // so the user callback runs there.
            8 -> {
                val request = (target as CaptureTask).request
                Threads.checkMainThread()
                val aborted = request.aborted
                val image = argument as ImageProxy?
                if (aborted) {
                    image!!.close()
                } else {
                    // Completing the request requires the capture-result future to be done
                    // already; otherwise the state check fails with the message shown.
                    Conditions.checkState(
                        request.captureResult.future.isDone(),
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    request.complete()
                    val listener = request.listener
                    val executorListener = listener as ExecutorCaptureListener
                    executorListener.executor.execute(DispatchTask(listener, image, 14))
                }
            }
            // This is the saved-to-file path. If the request was aborted, the output results are
            // dropped without any callback.
            9 -> {
                val request = (target as CaptureTask).request
                Threads.checkMainThread()
                if (!request.aborted) {
                    Conditions.checkState(
                        request.captureResult.future.isDone(),
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    request.complete()
                    val listener = request.listener
                    val executorListener = listener as ExecutorCaptureListener
                    val results = argument as ImageCapture.OutputFileResults?
                    executorListener.executor.execute(DispatchTask(listener, results, 16))
                }
            }
            // A postview bitmap does not complete the request, so there is no state check and the
            // request stays open. A null bitmap is still forwarded.
            10 -> {
                val request = (target as CaptureTask).request
                Threads.checkMainThread()
                if (!request.aborted) {
                    val listener = request.listener
                    val executorListener = listener as ExecutorCaptureListener
                    val bitmap = argument as Bitmap?
                    executorListener.executor.execute(DispatchTask(listener, bitmap, 15))
                }
            }
            // An error also completes the request, under the same ordering check, and the
            // exception goes to opcode 13 on the listener's executor.
            11 -> {
                val request = (target as CaptureTask).request
                Threads.checkMainThread()
                if (!request.aborted) {
                    Conditions.checkState(
                        request.captureResult.future.isDone(),
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    request.complete()
                    val error = argument as ImageCaptureException?
                    Threads.checkMainThread()
                    val listener = request.listener
                    val executorListener = listener as ExecutorCaptureListener
                    executorListener.executor.execute(DispatchTask(listener, error, 13))
                }
            }
            12 -> {
                (target as CaptureQueue).activeRequests.remove(argument as CaptureRequestState?)
            }
            // Runs on the listener's executor. A listener whose callback is null throws
            // IllegalStateException with the message shown.
            13 -> {
                val listener = target as CaptureListener
                val callback = (listener as ExecutorCaptureListener).callback
                    ?: throw IllegalStateException("One and only one callback is allowed.")
                callback.onError(argument as ImageCaptureException?)
            }
            14 -> {
                val listener = target as CaptureListener
                listener.onCaptureSuccess(argument as ImageProxy?)
            }
            // If the callback is missing, the postview bitmap is simply skipped, unlike opcodes 13
            // and 16, which fail without a callback.
            15 -> {
                val callback = (target as ExecutorCaptureListener).callback
                callback?.onPostviewBitmapAvailable(argument as Bitmap?)
            }
            16 -> {
                val callback = (target as ExecutorCaptureListener).callback!!
                val results = argument as ImageCapture.OutputFileResults
                callback.onImageSaved(results)
            }
            // Runs the queued command, then asks the serial executor to schedule the next one in
            // finally. A throwing command still lets the queue advance, and its exception then
            // propagates out of run().
            17 -> {
                val command = target as Runnable
                val executor = argument as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            // Unless Guard reports EventBridge as disabled, this logs the named event with its
            // parameters through a new EventLogger. Any Throwable, including Errors, is passed to
            // Guard.handle instead of escaping.
            18 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                if (!Guard.isDisabled(EventBridge::class.java)) {
                    try {
                        val context = SdkContext.context()
                        EventLogger(context, null).logEvent(eventName, parameters)
                    } catch (e: Throwable) {
                        Guard.handle(EventBridge::class.java, e)
                    }
                }
            }
            // Replaces any running timer with a new one that runs the indexing task at once and
            // then every 1000 ms at a fixed rate. Clearing lastTreeHash first means the next tree
            // is submitted even if it matches the last one sent. Scheduling exceptions are logged;
            // other throwables go to Guard.
            19 -> {
                val indexer = target as ViewIndexer
                val task = argument as IndexingTask
                if (!Guard.isDisabled(ViewIndexer::class.java)) {
                    try {
                        try {
                            indexer.timer?.cancel()
                            indexer.lastTreeHash = null
                            val timer = Timer()
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            indexer.timer = timer
                        } catch (e: Exception) {
                            Log.e(ViewIndexer.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        Guard.handle(ViewIndexer::class.java, e)
                    }
                }
            }
            // The view tree string is hashed as UTF-8 bytes with MD5. The index request carries
            // the tree, the current token and the application id, and the hash is passed along
            // with it to submit.
            20 -> {
                val tree = target as String
                val indexer = argument as ViewIndexer
                if (!Guard.isDisabled(ViewIndexer::class.java)) {
                    try {
                        val bytes = tree.toByteArray(Charsets.UTF_8)
                        // When digest returns null, the tree is submitted every time, because a
                        // null hash skips the comparison with the stored one.
                        val treeHash = Hashes.digest("MD5", bytes)
                        val token = TokenStore.current()
                        // Only submit a tree that differs from the last one sent
                        if (treeHash == null || treeHash != indexer.lastTreeHash) {
                            indexer.submit(IndexRequests.build(tree, token, SdkContext.applicationId()), treeHash)
                        }
                    } catch (e: Throwable) {
                        Guard.handle(ViewIndexer::class.java, e)
                    }
                }
            }
            // Passes argument, which may be null, to the consumer.
            21 -> (target as ValueConsumer).accept(argument)
            // Delivers the source info, which may be null, to the player.
            22 -> (target as PlayerImpl).onSourceInfo(argument as SourceInfo?)
            23 -> {
                (target as androidx.concurrent.futures.j_2).set(null)
                (argument as androidx.concurrent.futures.m_2).cancel(true)
            }
            // Hands the navigation commands, which may be null, to the queue's enqueue method.
            24 -> CommandQueue.enqueue(target as CommandQueue, argument as Array<NavigationCommand>?)
            // Adds the task, which may be null, to the processor's pending task list.
            25 -> {
                (target as FrameProcessor).pendingTasks.add(argument as ProcessorTask?)
            }
            // Gets a Surface from the output on the processor's executor, with a CloseHandler
            // bound to this processor and output. It registers the surface with the renderer and
            // records the output-to-surface pair in outputSurfaces.
            26 -> {
                val processor = target as FrameProcessor
                val executor = processor.executor
                val output = argument as OutputSurface
                val surface = output.getSurface(executor, CloseHandler(processor, output, 1))
                processor.renderer.registerOutput(surface)
                processor.outputSurfaces.put(output, surface)
            }
            // Must run on the renderer's GL thread after the renderer is initialized, and the two
            // checks enforce both. A SurfaceTexture over the renderer's texture id is sized to the
            // requested resolution, for example 1920x1080, and is handed to the request wrapped in
            // a Surface. The cancel listener and release callback run on the processor's executor,
            // and frame-available callbacks arrive on the processor's handler.
            27 -> {
                val processor = target as FrameProcessor
                processor.inputCount++
                val renderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkThread(renderer.glThread)
                val textureId = renderer.textureId
                val texture = SurfaceTexture(textureId)
                val request = argument as PendingSurface
                val size = request.resolution
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                val cancelAction = TaggedAction(processor, request, 9)
                val executor = processor.executor
                request.addCancelListener(executor, cancelAction)
                request.provideSurface(surface, executor, SurfaceReleaseCallback(processor, request, texture, surface))
                texture.setOnFrameAvailableListener(processor, processor.handler)
            }
            // Delivers a SurfaceEvent for the output surface to the consumer currently held in the
            // reference.
            28 -> notifySurfaceEvent()
            else -> {
                // Any opcode not matched above lands here. The settings, which may be null, are
                // stored on the engine before the engine's listeners get a SettingsChangedEvent
                // with event id 25, so listeners that read the engine already see the new
                // settings.
                val session = target as DispatchSession
                val engine = (session.host as PlayerHolder).engine
                val settings = argument as PlaybackSettings?
                engine.playbackSettings = settings
                engine.listeners.sendEvent(25, SettingsChangedEvent(settings))
            }
        }
    }
}
