/*
 * Serves as one callback object for four unrelated interfaces. It keeps four untyped slots plus an
 * integer and casts the slots to the types each entry point needs. onValue passes a Firestore user
 * change to FirestoreClient.changeUser, onResult launches a sign, QR or link task after a
 * successful result, apply starts opening a camera capture session, and processCachedFiles walks a
 * Sentry cache directory. apply and attachCompleter share the session's lock and openCompleter:
 * apply builds a second holder whose slots are laid out for attachCompleter, and openCompleter may
 * be set only once per session.
 */
package com.google.firebase.firestore.core

import adapters.FutureAdapter
import android.hardware.camera2.CameraDevice
import android.net.Uri
import androidx.concurrent.futures.k_2
import bridge.TrustBridge
import callbacks.QrCodeCallback
import camera2.SynchronizedCaptureSession
import checks.Preconditions
import client.TrustClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.firestore.util.Listener
import com.miracl.trust.model.User
import compat.CameraDeviceCompat
import compatimpl.CameraDeviceCompatImpl
import coroutines.Builders
import delegate.ResultListener
import executors.ExecutorProvider
import futures.AsyncTransform
import futures.FutureUtils
import futures.ImmediateFuture
import handlers.PinSupplier
import handlers.ResultCallback
import handlers.ResultForwarder
import hints.HintFactory
import io.sentry.DataCategory
import io.sentry.DirectoryProcessor
import io.sentry.ILogger
import io.sentry.h1_2
import io.sentry.l_2
import io.sentry.m_2
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import params.SessionConfigurationCompat
import scopes.ContextScope
import sdk.LinkAuthenticationTask
import sdk.QrAuthenticationTask
import sdk.SignTask
import sdk.TrustError
import sdk.TrustResult
import sdk.TrustSuccess

/**
 * Shared callback holder; [kind] selects which of the stored operations the callbacks perform.
 */
class CallbackHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Listener<Any?>,
    ResultListener,
    k_2,
    AsyncTransform {

    // --- Firestore Listener ---
    override fun onValue(value: Any?) {
        // onValue ignores kind. The fields must hold these exact types, or the casts throw
        // ClassCastException before FirestoreClient.changeUser runs.
        val client = first as FirestoreClient
        val started = second as AtomicBoolean
        val taskSource = third as TaskCompletionSource<*>
        val asyncQueue = fourth as AsyncQueue

        // value is cast to a non-null User, so a null value throws NullPointerException here and
        // changeUser is never reached.
        FirestoreClient.changeUser(
            client,
            started,
            taskSource,
            asyncQueue,
            value as com.google.firebase.firestore.auth.User
        )
    }

    // --- MIRACL result callback ---
    override fun onResult(result: TrustResult) {
        // kind picks the operation: 2 signs, 3 does QR authentication, and any other value does
        // app-link authentication. The types expected in first, third and fourth change with it.
        when (kind) {
            // The error and success branches follow the same shape in all three modes, but only
            // the success path casts third and fourth. An error result therefore reaches the
            // callback even when those slots hold the wrong types.
            2 -> { // sign a message
                val callback = first as ResultCallback
                val credentials = second as TrustBridge

                when (result) {
                    is TrustError -> {
                        // error
                        val error = TrustBridge.wrapError(result.value as Exception, null)
                        // The error reaches the caller only through this callback. result.value
                        // must be an Exception, or the cast throws before the callback runs.
                        callback(Result.failure(error))
                    }

                    else -> {
                        // success
                        ((result as TrustSuccess).value as User?)?.let { authenticatedUser ->
                            val trustInstance =
                                TrustClient.instance ?: throw Exception("MIRACLTrust SDK not initialized!")

                            // A TrustSuccess whose value is null skips this whole block, so no
                            // task is launched and the callback is not called. Any result that is
                            // neither TrustError nor TrustSuccess throws ClassCastException at the
                            // cast above.
                            val pin = fourth as String
                            val pinSupplier = PinSupplier(pin, 3)
                            // Each mode passes its own pair of integer tags to PinSupplier and
                            // ResultForwarder: sign uses 3 and 8, QR uses 4 and 9, and link uses 1
                            // and 5. Changing a mode means keeping its pair together.
                            val forwarder = ResultForwarder(callback, credentials, 8)
                            // In this mode, third must hold the message bytes to sign.
                            val message = third as ByteArray

                            val task =
                                SignTask(
                                    trustInstance,
                                    message,
                                    authenticatedUser,
                                    pinSupplier,
                                    forwarder,
                                    null
                                )

                            // onResult returns once the task is launched in the SDK's scope. The
                            // final outcome reaches the callback through the forwarder, not
                            // through this method.
                            Builders.launchDefault(
                                trustInstance.scope as ContextScope,
                                null,
                                null,
                                task,
                                3
                            )
                        }
                    }
                }
            }

            // The QR mode expects a QrCodeCallback in first instead of a ResultCallback, so a
            // holder built for signing or link authentication fails this cast.
            3 -> { // authenticate with a QR code
                val callback = first as QrCodeCallback
                val credentials = second as TrustBridge

                when (result) {
                    is TrustError -> {
                        // error
                        val error = TrustBridge.wrapError(result.value as Exception, null)
                        callback(Result.failure(error))
                    }

                    else -> {
                        // success
                        ((result as TrustSuccess).value as User?)?.let { authenticatedUser ->
                            val trustInstance =
                                TrustClient.instance ?: throw Exception("MIRACLTrust SDK not initialized!")

                            // As in the other modes, fourth must be a String. The cast happens
                            // only after a user is present and the SDK instance exists.
                            val pin = fourth as String
                            val pinSupplier = PinSupplier(pin, 4)
                            val forwarder = ResultForwarder(callback, credentials, 9)
                            // In this mode, third must hold the QR code as a string.
                            val qrCode = third as String

                            val task =
                                QrAuthenticationTask(
                                    trustInstance,
                                    authenticatedUser,
                                    qrCode,
                                    pinSupplier,
                                    forwarder,
                                    null
                                )

                            // If TrustClient.instance is null, the exception above is thrown out
                            // of onResult and the callback is never called.
                            Builders.launchDefault(
                                trustInstance.scope as ContextScope,
                                null,
                                null,
                                task,
                                3
                            )
                        }
                    }
                }
            }

            else -> { // authenticate with an app link
                // Any kind other than 2 or 3, including 5, lands in this link branch.
                val callback = first as ResultCallback
                val credentials = second as TrustBridge

                when (result) {
                    is TrustError -> {
                        // error
                        val error = TrustBridge.wrapError(result.value as Exception, null)
                        callback(Result.failure(error))
                    }

                    else -> {
                        // success
                        ((result as TrustSuccess).value as User?)?.let { authenticatedUser ->
                            val trustInstance =
                                TrustClient.instance ?: throw Exception("MIRACLTrust SDK not initialized!")

                            // In this mode, third must hold the link as a string. Uri.parse does not
                            // validate it, so a malformed link surfaces only inside the task.
                            val uri = Uri.parse(third as String)
                            val pin = fourth as String
                            val pinSupplier = PinSupplier(pin, 1)
                            val forwarder = ResultForwarder(callback, credentials, 5)

                            val task =
                                LinkAuthenticationTask(
                                    trustInstance,
                                    authenticatedUser,
                                    uri,
                                    pinSupplier,
                                    forwarder,
                                    null
                                )

                            Builders.launchDefault(
                                trustInstance.scope as ContextScope,
                                null,
                                null,
                                task,
                                3
                            )
                        }
                    }
                }
            }
        }
    }

    // --- CameraX ---
    override fun attachCompleter(completer: androidx.concurrent.futures.j_2): Any {
        // The slot order here (session, surfaces, device, config) differs from apply's order
        // (session, camera, config, surfaces). The holder built in apply follows this order.
        val session = first as SynchronizedCaptureSession
        val surfaces = second as List<*>
        val device = third as CameraDeviceCompat
        val sessionConfig = fourth as SessionConfigurationCompat

        // apply also locks session.lock. If this method runs on the same thread while apply holds
        // that lock, the JVM monitor is reentrant and the call does not block.
        synchronized(session.lock) {
            session.holdSurfaces(surfaces)

            // A second call on the same session fails checkState before openCompleter is
            // overwritten or a second capture session is requested.
            Preconditions.checkState(
                session.openCompleter == null,
                "The openCaptureSessionCompleter can only set once!"
            )
            session.openCompleter = completer
            (device.impl as CameraDeviceCompatImpl).createCaptureSession(sessionConfig)
        }

        // The returned text names the session. Nothing in this method depends on it.
        return "openCaptureSession[session=$session]"
    }

    override fun apply(o: Any?): ListenableFuture<*> {
        val camera2SessionImpl = first as SynchronizedCaptureSession
        val camera = second as CameraDevice
        val sessionConfig = third as SessionConfigurationCompat
        val surfaces = fourth as List<*>

        // When the workaround is enabled, every session the repository still lists as being
        // created is force-closed first. This happens outside session.lock and before the debug
        // log.
        if (camera2SessionImpl.workaround.enabled) {
            for (
            creatingSession in camera2SessionImpl.repository.creatingSessions() as ArrayList<SynchronizedCaptureSession>
                ) {
                creatingSession.forceClose()
            }
        }

        camera2SessionImpl.debugLog("start openCaptureSession")

        synchronized(camera2SessionImpl.lock) {
            // Once the opener is disabled, the caller gets an already-finished future carrying a
            // CancellationException. The repository and openFuture are left untouched.
            if (camera2SessionImpl.openerDisabled) {
                return ImmediateFuture(
                    CancellationException("Opener is disabled"),
                    1
                )
            }

            // The session is registered in the repository while the lock is held, before its
            // openFuture exists.
            camera2SessionImpl.repository.onCreateSession(camera2SessionImpl)
            val compatDevice = CameraDeviceCompat(camera, camera2SessionImpl.handler)

            // The nested CallbackHolder passes its values in j's order (first = session, second = surfaces,
            // third = device, fourth = config). j does not read kind, so the 5 does not affect the open.
            camera2SessionImpl.openFuture = FutureAdapter.getFuture(
                CallbackHolder(camera2SessionImpl, surfaces, compatDevice, sessionConfig, 5)
            )

            // The listener is added with the direct executor, so it runs on whichever thread
            // completes openFuture.
            FutureUtils.addCallback(
                camera2SessionImpl.openFuture,
                io.sentry.util.d_2(camera2SessionImpl, 26),
                ExecutorProvider.directExecutor()
            )

            // openFuture stays stored on the session, and callers receive the result of
            // nonCancellationPropagating instead of the stored future itself.
            return FutureUtils.nonCancellationPropagating(camera2SessionImpl.openFuture)
        }
    }

    // --- Sentry ---
    fun processCachedFiles() {
        // The fields take other roles in this method: first is a logger, second is the path used
        // only in the start and finish messages, third is the processor and fourth is the directory.
        val processor = third as DirectoryProcessor
        val directoryPath = second as String
        val directory = fourth as File
        // first logs the start and finish messages, while every message in between goes through
        // processor.b.
        val logger = first as ILogger

        logger.i(
            h1_2.DEBUG,
            "Started processing cached files from %s",
            directoryPath
        )

        // Any Throwable in the block is reported once against the directory, and the remaining
        // files are skipped. This includes an interrupt during the sleep or a failure in
        // processFile.
        try {
            processor.b.i(
                h1_2.DEBUG,
                "Processing dir. %s",
                directory.absolutePath
            )

            // The three early returns for a missing path, a non-directory and a null listing all
            // still reach the finally block, so the finish message always follows the start
            // message.
            if (!directory.exists()) {
                processor.b.i(
                    h1_2.WARNING,
                    "Directory '%s' doesn't exist. No cached events to send.",
                    directory.absolutePath
                )
                return
            }

            if (!directory.isDirectory) {
                processor.b.i(
                    h1_2.ERROR,
                    "Cache dir %s is not a directory.",
                    directory.absolutePath
                )
                return
            }

            // File.listFiles returns null when the path cannot be listed, for example after an I/O
            // error. That is why a path that passed both checks above can still end here.
            val listing =
                directory.listFiles()
            if (listing == null) {
                processor.b.i(
                    h1_2.ERROR,
                    "Cache dir %s is null.",
                    directory.absolutePath
                )
                return
            }

            // This second, filtered listing only feeds the count in the next message, and a null
            // result is shown as 0. The loop walks the unfiltered listing, so the count can differ
            // from the number of files visited.
            val files =
                directory.listFiles(l_2(processor, 0))

            processor.b.i(
                h1_2.DEBUG,
                "Processing %d items from cache dir %s",
                files?.size ?: 0,
                directory.absolutePath
            )

            for (file in listing) {
                if (!file.isFile) {
                    processor.b.i(
                        h1_2.DEBUG,
                        "File %s is not a File.",
                        file.absolutePath
                    )
                    continue
                }

                val filePath = file.absolutePath

                // A path already present in processor.d is skipped without a pause. This method
                // never adds to processor.d itself; processor.d is only handed to m_2 below.
                if (processor.d.contains(filePath)) {
                    processor.b.i(
                        h1_2.DEBUG,
                        "File '%s' has already been processed so it will not be processed again.",
                        filePath
                    )
                    continue
                }

                // Nothing is processed while rate limiting is active.
                val rateLimiting =
                    processor.a_2.i()
                // The check runs before each file, so rate limiting that starts partway through
                // stops the rest of the loop. For example, with five files and a limit that begins
                // after the second, three files are left unprocessed until a later run.
                if (rateLimiting != null && rateLimiting.isActiveForCategory(DataCategory.All)) {
                    processor.b.i(
                        h1_2.INFO,
                        "DirectoryProcessor, rate limiting active."
                    )
                    return
                }

                processor.b.i(
                    h1_2.DEBUG,
                    "Processing file: %s",
                    filePath
                )

                // Each file gets its own hint built from processor.c, processor.b, its path and
                // processor.d.
                processor.processFile(file, HintFactory.create(
                    m_2(processor.c, processor.b,
                        filePath, processor.d)))

                // The 100 ms pause follows only files that were actually processed. With five
                // processed files, the loop takes at least 500 ms beyond the processing itself.
                Thread.sleep(100L)
            }
        } catch (e: Throwable) {
            // The throwable is logged with the directory path, not the file path, so the failing
            // file is not named here.
            processor.b.e(
                h1_2.ERROR,
                e,
                "Failed processing '%s'",
                directory.absolutePath
            )
        } finally {
            // The finally block runs on every exit, including the rate-limit return and the catch
            // above.
            logger.i(
                h1_2.DEBUG,
                "Finished processing cached files from %s",
                directoryPath
            )
        }
    }
}
