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
 * Shared callback holder; [a_2] selects which of the stored operations the callbacks perform.
 */
class d_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a_2: Int
) : Listener<Any?>,
    ResultListener,
    k_2,
    AsyncTransform {

    // --- Firestore Listener ---
    override fun onValue(o: Any?) {
        // onValue ignores a_2. The fields must hold these exact types, or the casts throw
        // ClassCastException before FirestoreClient.a runs.
        val fs = b as FirestoreClient
        val started = c as AtomicBoolean
        val tcs = d as TaskCompletionSource<*>
        val asyncQueue = e as AsyncQueue

        FirestoreClient.a(
            fs,
            started,
            tcs,
            asyncQueue,
            o as com.google.firebase.firestore.auth.User
        )
    }

    // --- MIRACL result callback ---
    override fun onResult(result: TrustResult) {
        // a_2 picks the operation: 2 signs, 3 does QR authentication, and any other value does
        // app-link authentication. The types expected in b, d and e change with it.
        when (a_2) {
            2 -> { // sign a message
                val callback = b as ResultCallback
                val credentials = c as TrustBridge

                // On a TrustSuccess whose value is null, nothing is launched and callback is never
                // invoked. If TrustClient.instance is null, the exception is thrown out of
                // onResult and callback is likewise not invoked.
                when (result) {
                    is TrustError -> {
                        // error
                        val mtError = TrustBridge.wrapError(result.value as Exception, null)
                        // On error no task is launched; the wrapped exception is the only thing
                        // callback receives.
                        callback(Result.failure(mtError))
                    }

                    else -> {
                        // success
                        ((result as TrustSuccess).value as User?)?.let { authenticatedUser ->
                            val trustInstance =
                                TrustClient.instance ?: throw Exception("MIRACLTrust SDK not initialized!")

                            val pin = e as String
                            val authBackCallback = PinSupplier(pin, 3)
                            val authCallback = ResultForwarder(callback, credentials, 8)
                            // In this mode, d must hold the message bytes to sign.
                            val message = d as ByteArray

                            val operationCallback =
                                SignTask(
                                    trustInstance,
                                    message,
                                    authenticatedUser,
                                    authBackCallback,
                                    authCallback,
                                    null
                                )

                            // onResult returns once the task is launched. The outcome reaches
                            // callback later through ResultForwarder, not from this method.
                            Builders.launchDefault(
                                trustInstance.scope as ContextScope,
                                null,
                                null,
                                operationCallback,
                                3
                            )
                        }
                    }
                }
            }

            3 -> { // authenticate with a QR code
                val callback = b as QrCodeCallback
                val credentials = c as TrustBridge

                when (result) {
                    is TrustError -> {
                        // error
                        val mtError = TrustBridge.wrapError(result.value as Exception, null)
                        callback(Result.failure(mtError))
                    }

                    else -> {
                        // success
                        ((result as TrustSuccess).value as User?)?.let { authenticatedUser ->
                            val trustInstance =
                                TrustClient.instance ?: throw Exception("MIRACLTrust SDK not initialized!")

                            val pin = e as String
                            val authBackCallback = PinSupplier(pin, 4)
                            val authCallback = ResultForwarder(callback, credentials, 9)
                            // In this mode, d must hold the QR code as a string.
                            val qrCode = d as String

                            val operationCallback =
                                QrAuthenticationTask(
                                    trustInstance,
                                    authenticatedUser,
                                    qrCode,
                                    authBackCallback,
                                    authCallback,
                                    null
                                )

                            Builders.launchDefault(
                                trustInstance.scope as ContextScope,
                                null,
                                null,
                                operationCallback,
                                3
                            )
                        }
                    }
                }
            }

            else -> { // authenticate with an app link
                val callback = b as ResultCallback
                val credentials = c as TrustBridge

                when (result) {
                    is TrustError -> {
                        // error
                        val mtError = TrustBridge.wrapError(result.value as Exception, null)
                        callback(Result.failure(mtError))
                    }

                    else -> {
                        // success
                        ((result as TrustSuccess).value as User?)?.let { authenticatedUser ->
                            val trustInstance =
                                TrustClient.instance ?: throw Exception("MIRACLTrust SDK not initialized!")

                            // In this mode, d must hold the link as a string. Uri.parse does not
                            // validate it, so a malformed link surfaces only inside the task.
                            val uri = Uri.parse(d as String)
                            val pin = e as String
                            val authBackCallback = PinSupplier(pin, 1)
                            val authCallback = ResultForwarder(callback, credentials, 5)

                            val operationCallback =
                                LinkAuthenticationTask(
                                    trustInstance,
                                    authenticatedUser,
                                    uri,
                                    authBackCallback,
                                    authCallback,
                                    null
                                )

                            Builders.launchDefault(
                                trustInstance.scope as ContextScope,
                                null,
                                null,
                                operationCallback,
                                3
                            )
                        }
                    }
                }
            }
        }
    }

    // --- CameraX ---
    override fun j(i: androidx.concurrent.futures.j_2): Any {
        val session = b as SynchronizedCaptureSession
        val surfaces = c as List<*>
        val dst = d as CameraDeviceCompat
        val sessionConfig = e as SessionConfigurationCompat

        // Holding the surfaces, setting the completer and starting creation all happen under one
        // lock, so other users of session.lock never see only some of these done.
        synchronized(session.lock) {
            session.holdSurfaces(surfaces)

            Preconditions.checkState(
                session.openCompleter == null,
                "The openCaptureSessionCompleter can only set once!"
            )
            // The completer may be set only once. A second resolve on the same session fails
            // checkState before createCaptureSession runs.
            session.openCompleter = i
            (dst.impl as CameraDeviceCompatImpl).createCaptureSession(sessionConfig)
        }

        return "openCaptureSession[session=$session]"
    }

    override fun apply(o: Any?): ListenableFuture<*> {
        val camera2SessionImpl = b as SynchronizedCaptureSession
        val camera = c as CameraDevice
        val dst = d as SessionConfigurationCompat
        val surfaces = e as List<*>

        // With the workaround enabled, every session still being created is force-closed before
        // this one is registered.
        if (camera2SessionImpl.workaround.enabled) {
            for (
            s in camera2SessionImpl.repository.creatingSessions() as ArrayList<SynchronizedCaptureSession>
                ) {
                s.forceClose()
            }
        }

        camera2SessionImpl.debugLog("start openCaptureSession")

        synchronized(camera2SessionImpl.lock) {
            // A disabled opener yields an already-failed future, and no session is registered or
            // created.
            if (camera2SessionImpl.openerDisabled) {
                return ImmediateFuture(
                    CancellationException("Opener is disabled"),
                    1
                )
            }

            camera2SessionImpl.repository.onCreateSession(camera2SessionImpl)
            val compatDevice = CameraDeviceCompat(camera, camera2SessionImpl.handler)

            // The nested d_2 passes its values in j's order (b = session, c = surfaces, d =
            // device, e = config). j does not read a_2, so the 5 does not affect the open.
            camera2SessionImpl.openFuture = FutureAdapter.getFuture(
                d_2(camera2SessionImpl, surfaces, compatDevice, dst, 5)
            )

            FutureUtils.addCallback(
                camera2SessionImpl.openFuture,
                io.sentry.util.d_2(camera2SessionImpl, 26),
                ExecutorProvider.directExecutor()
            )

            // The returned future does not propagate cancellation, so a caller cancelling it
            // leaves openFuture and the session being opened untouched.
            return FutureUtils.nonCancellationPropagating(camera2SessionImpl.openFuture)
        }
    }

    // --- Sentry ---
    fun a() {
        // The fields take other roles in this method: b is a logger, c is the path used only in
        // the start and finish messages, d is the processor and e is the directory.
        val processor = d as DirectoryProcessor
        val directoryPath = c as String
        val directory = e as File
        val logger = b as ILogger

        logger.i(
            h1_2.DEBUG,
            "Started processing cached files from %s",
            directoryPath
        )

        try {
            processor.b.i(
                h1_2.DEBUG,
                "Processing dir. %s",
                directory.absolutePath
            )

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

            val listFiles =
                directory.listFiles()
            // listFiles() returns null when the directory cannot be read, even after the exists
            // and isDirectory checks pass.
            if (listFiles == null) {
                processor.b.i(
                    h1_2.ERROR,
                    "Cache dir %s is null.",
                    directory.absolutePath
                )
                return
            }

            val files =
                directory.listFiles(l_2(processor, 0))

            processor.b.i(
                h1_2.DEBUG,
                "Processing %d items from cache dir %s",
                files?.size ?: 0,
                directory.absolutePath
            )

            // The loop walks the unfiltered listing. The filtered array from l_2 feeds only the
            // count logged above, so the logged count and the number of loop iterations can
            // differ.
            for (file in listFiles) {
                if (!file.isFile) {
                    processor.b.i(
                        h1_2.DEBUG,
                        "File %s is not a File.",
                        file.absolutePath
                    )
                    continue
                }

                val filePath = file.absolutePath

                // processor.d holds paths already handled. It is also passed into the hint built
                // below, so a file seen once is skipped here on later passes.
                if (processor.d.contains(filePath)) {
                    processor.b.i(
                        h1_2.DEBUG,
                        "File '%s' has already been processed so it will not be processed again.",
                        filePath
                    )
                    continue
                }

                // Не обрабатываем, пока активен rate-limiting
                val rateLimiting =
                    processor.a_2.i()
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

                processor.processFile(file, HintFactory.create(
                    m_2(processor.c, processor.b,
                        filePath, processor.d)))

                // Each processed file adds a 100 ms pause, so 20 files take at least 2 s. Skipped
                // entries add no pause.
                Thread.sleep(100L)
            }
        } catch (e: Throwable) {
            processor.b.e(
                h1_2.ERROR,
                e,
                "Failed processing '%s'",
                directory.absolutePath
            )
        } finally {
            logger.i(
                h1_2.DEBUG,
                "Finished processing cached files from %s",
                directoryPath
            )
        }
    }
}
