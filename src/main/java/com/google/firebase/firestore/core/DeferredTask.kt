/*
 * Runs one action chosen by a numeric selector: the constructor captures three untyped values and
 * a kind, and run casts them to the types that kind expects before doing its work. Branches call
 * into Firestore, Remote Config, Messaging, analytics, WorkManager, camera, playback-tracking,
 * Sentry and call-callback code. Kinds 8 through 12 and 14 block on Tasks.await and send
 * exceptions to ErrorReporter. Kinds 19 and 21 to 24 complete a TaskCompletionSource with either a
 * result or an exception. Instances share no state, and which of first, second and third a branch
 * reads, and in what order, differs by kind.
 */
package com.google.firebase.firestore.core

import app.util.FirestoreErrors.ErrorReporter
import analyticsplugin.AnalyticsPluginHandler
import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import android.view.PixelCopy
import android.view.Surface
import android.view.View
import android.view.Window
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.r_2
import calls.CallResponse
import calls.CallbackRunner
import calls.ExecutorCall
import calls.ResponseCallback
import camera2impl.CameraImpl
import camera2impl.ScreenFlashTask
import cameralog.CameraLogger
import capture.SessionStateCallbackWrapper
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.PersistentCacheIndexManager
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.model.mutation.Mutation
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.CustomSignals
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.ixsafen.android.sdk.capture.internal.camera.IxsafenCamera
import com.ixsafen.android.sdk.capture.internal.camera.camerax.CameraX
import converters.FirestoreParsers
import firebasecore.AppMessage
import firebasecore.FirebaseCoreHandler
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.firestore.PersistenceCacheIndexManagerRequest
import io.flutter.plugins.firebase.firestore.PigeonTransactionCommand
import io.flutter.plugins.firebase.firestore.PigeonTransactionType
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.DocumentReferenceRequest
import io.flutter.plugins.firebase.firestore.s_2
import io.flutter.plugins.firebase.firestore.u_2
import io.flutter.plugins.firebase.firestore.FirestorePigeonFirebaseApp
import io.sentry.I0_2
import io.sentry.K1_2
import io.sentry.android.replay.x_2
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.h1_2
import io.sentry.x1_2
import java.io.IOException
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import mediasource.PeriodId
import playback.PlaybackHandler
import playback.PlayerImpl
import playbackanalytics.PeriodQueueTracker
import player.Transformation
import remoteconfigplugin.RemoteConfigHandler
import screenflash.ScreenFlashListener
import worker.WorkProcessor
import worker.WorkerRunner
import workspec.WorkSpecs

/** Runs one of several deferred tasks, chosen by [kind], with the captured values [first], [second] and [third]. */
class DeferredTask(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Runnable {

    /**
     * Each selector expects fixed types in first, second and third. A mismatch throws ClassCastException on the
     * running thread.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 28 each have a branch, and any other value, negatives included, reaches else.
        // Branches with no try/catch let exceptions escape run to whatever thread executes it.
        when (kind) {
            // Kinds 0 to 6 and 18 do nothing beyond casting their three values and passing them to
            // one static method.
            0 -> FirestoreClient.loadBundle(first as FirestoreClient, second as BundleReader, third as LoadBundleTask)
            1 -> FirestoreClient.applyMutations(first as FirestoreClient, second as List<Mutation>, third as TaskCompletionSource<Void>)
            2 -> FirestoreClient.findNamedQuery(first as FirestoreClient, second as String, third as TaskCompletionSource<Query>)
            3 -> AsyncQueue.runAndRelease(first as Runnable, second as Array<Throwable?>, third as Semaphore)
            4 -> AsyncQueue.callAndComplete(first as Callable<Any?>, second as Executor, third as TaskCompletionSource<Any?>)
            5 -> ConfigGetParameterHandler.notifyListener(first as BiConsumer<String, ConfigContainer>, second as String, third as ConfigContainer)
            6 -> CameraX.switchFacing(first as CameraX, second as IxsafenCamera.CameraFacing, third as Function1<Any?, Unit>)
            7 -> {
                val processor = first as WorkProcessor
                val future = second as SettableFuture<*>
                val worker = third as WorkerRunner
                // reschedule starts as true, so a future that fails or is interrupted still
                // reports reschedule = true, and only a completed future's Boolean overrides it.
                // future.get blocks until completion. A non-Boolean result throws
                // ClassCastException, which neither catch handles.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                synchronized(processor.lock) {
                    val id = WorkSpecs.generationalIdOf(worker.workSpec)
                    val workSpecId = id.workSpecId
                    // The identity check (===) removes the entry only while it still maps to this
                    // exact WorkerRunner. If a different runner has since been stored under the
                    // same workSpecId, that runner stays registered.
                    if (processor.getRunningWorker(workSpecId) === worker) {
                        processor.removeRunningWorker(workSpecId)
                    }
                    r_2.d().a(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Listeners get the generational id rather than only workSpecId. They are
                    // called while processor.lock is still held, so a listener that blocks delays
                    // any other code waiting on that lock.
                    for (listener in processor.executionListeners) {
                        listener.onWorkExecuted(id, reschedule)
                    }
                }
            }
            8 -> {
                val app = first as FirestorePigeonFirebaseApp
                val indexConfiguration = second as String
                val result = third as u_2
                try {
                    // Tasks.await blocks until the task finishes and throws IllegalStateException
                    // when called on the main thread. Task failures arrive wrapped in
                    // ExecutionException. Either way the catch sends the error to ErrorReporter,
                    // and result.b is not reached.
                    Tasks.await(FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(app).setIndexConfiguration(indexConfiguration))
                    result.b(null)
                } catch (e: Exception) {
                    ErrorReporter.sendError(result, e)
                }
            }
            9 -> {
                val app = first as FirestorePigeonFirebaseApp
                val request = second as DocumentReferenceRequest
                val result = third as io.flutter.plugins.firebase.firestore.Result
                try {
                    // The document path comes from request.path. Errors, including await failures, go
                    // back through ErrorReporter.
                    result.success(Tasks.await(FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(app).document(request.path).delete()))
                } catch (e: Exception) {
                    ErrorReporter.sendError(result, e)
                }
            }
            10 -> {
                val app = first as FirestorePigeonFirebaseApp
                val request = second as DocumentReferenceRequest
                val result = third as s_2
                try {
                    val reference: DocumentReference = FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(app).document(request.path)
                    val data = request.data
                    // Missing data throws NullPointerException here, and the catch turns it into
                    // an ErrorReporter call before any write is issued.
                    Objects.requireNonNull(data)
                    val map = data as Map<*, *>
                    val merge = request.option.merge
                    val task: Task<Void>
                    // merge takes precedence: merge == true uses SetOptions.merge() even when
                    // mergeFields is also set. If merge is false or null, a non-null mergeFields
                    // selects mergeFieldPaths, and if mergeFields is also null the whole document
                    // is replaced. For example, merge = null with a non-null mergeFields gives a
                    // field-path merge.
                    if (merge != null && merge) {
                        task = reference.set(map, SetOptions.merge())
                    } else {
                        val mergeFields = request.option.mergeFields
                        task = if (mergeFields != null) {
                            reference.set(map, SetOptions.mergeFieldPaths(FirestoreParsers.toFieldPaths(mergeFields)))
                        } else {
                            reference.set(map)
                        }
                    }
                    result.e(Tasks.await(task))
                } catch (e: Exception) {
                    ErrorReporter.sendError(result, e)
                }
            }
            11 -> {
                // Unlike kinds 9 and 10, this branch expects the request first and the app second.
                val request = first as DocumentReferenceRequest
                val app = second as FirestorePigeonFirebaseApp
                val result = third as u_2
                try {
                    // The read source and the server-timestamp behavior both come from the
                    // request. The snapshot is converted only after await returns, so a failed
                    // read never reaches toSnapshotMap.
                    val source: Source = FirestoreParsers.toSource(request.source)
                    result.b(
                        FirestoreParsers.toSnapshotMap(
                            Tasks.await(FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(app).document(request.path).get(source)),
                            FirestoreParsers.toServerTimestampBehavior(request.serverTimestampBehavior)
                        )
                    )
                } catch (e: Exception) {
                    ErrorReporter.sendError(result, e)
                }
            }
            12 -> {
                val app = first as FirestorePigeonFirebaseApp
                val writes = second as List<PigeonTransactionCommand>
                val result = third as s_2
                try {
                    val firestore: FirebaseFirestore = FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(app)
                    // Each batch call returns a batch, and reassigning it keeps the chain intact.
                    // Nothing is sent before commit, so a null type or path, or missing data for
                    // UPDATE or SET, throws before commit and none of the listed writes is
                    // applied.
                    var batch: WriteBatch = firestore.batch()
                    for (write in writes) {
                        val type = write.type
                        Objects.requireNonNull(type)
                        val path = write.path
                        Objects.requireNonNull(path)
                        val data = write.data
                        val reference: DocumentReference = firestore.document(path)
                        // Types other than DELETE_TYPE, UPDATE and SET leave the batch unchanged,
                        // and DELETE_TYPE never checks data. SET picks its options as kind 10
                        // does: merge true wins, then a non-null mergeFields, otherwise a full
                        // set.
                        when (type) {
                            PigeonTransactionType.DELETE_TYPE -> batch = batch.delete(reference)
                            PigeonTransactionType.UPDATE -> {
                                Objects.requireNonNull(data)
                                batch = batch.update(reference, data as Map<String, Any>)
                            }
                            PigeonTransactionType.SET -> {
                                val options = write.option
                                Objects.requireNonNull(options)
                                val merge = options.merge
                                if (merge != null && merge) {
                                    Objects.requireNonNull(data)
                                    batch = batch.set(reference, data, SetOptions.merge())
                                } else {
                                    val mergeFields = options.mergeFields
                                    if (mergeFields != null) {
                                        val fieldPaths = FirestoreParsers.toFieldPaths(mergeFields)
                                        Objects.requireNonNull(data)
                                        batch = batch.set(reference, data, SetOptions.mergeFieldPaths(fieldPaths))
                                    } else {
                                        Objects.requireNonNull(data)
                                        batch = batch.set(reference, data)
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    // Tasks.await blocks until the commit finishes. A WriteBatch commits its
                    // writes atomically, so a failed commit applies none of them.
                    Tasks.await(batch.commit())
                    result.e(null)
                } catch (e: Exception) {
                    ErrorReporter.sendError(result, e)
                }
            }
            13 -> {
                // This branch has no try/catch, so an exception from getFirestoreFromPigeon or
                // from a manager call escapes run, and the call on third after the if/else is then
                // not made.
                val persistentCacheIndexManager: PersistentCacheIndexManager? =
                    FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(first as FirestorePigeonFirebaseApp).persistentCacheIndexManager
                // A null manager is only logged and not retried. The call on third still follows
                // either branch.
                if (persistentCacheIndexManager != null) {
                    when (second as PersistenceCacheIndexManagerRequest) {
                        PersistenceCacheIndexManagerRequest.ENABLE_INDEX_AUTO_CREATION -> persistentCacheIndexManager.enableIndexAutoCreation()
                        PersistenceCacheIndexManagerRequest.DISABLE_INDEX_AUTO_CREATION -> persistentCacheIndexManager.disableIndexAutoCreation()
                        PersistenceCacheIndexManagerRequest.DELETE_ALL_INDEXES -> persistentCacheIndexManager.deleteAllIndexes()
                        else -> {}
                    }
                } else {
                    Log.d("FlutterFirestorePlugin", "`PersistentCacheIndexManager` is not available.")
                }
                (third as io.flutter.plugins.firebase.firestore.t_2).d(null)
            }
            14 -> {
                val app = first as FirestorePigeonFirebaseApp
                val request = second as DocumentReferenceRequest
                val result = third as io.flutter.plugins.firebase.firestore.t_2
                try {
                    val reference: DocumentReference = FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(app).document(request.path)
                    val data = request.data
                    Objects.requireNonNull(data)
                    val map = data as Map<*, *>
                    // Keys are normalized to FieldPath, so String and FieldPath keys can be mixed.
                    // Any other key type throws IllegalArgumentException before anything is
                    // written.
                    val fieldValues = HashMap<FieldPath, Any?>()
                    for (key in map.keys) {
                        if (key is String) {
                            fieldValues[FieldPath.of(key)] = map[key]
                        } else if (key is FieldPath) {
                            fieldValues[key] = map[key]
                        } else {
                            throw IllegalArgumentException("Invalid key type in update data. Supported types are String and FieldPath.")
                        }
                    }
                    // update(FieldPath, Object, Object...) takes one field/value pair up front
                    // plus alternating pairs, so the first key is split off and the rest are
                    // flattened. For example, {a:1, b:2, c:3} with a iterated first becomes
                    // update(a, 1, b, 2, c, 3). Empty data makes next() throw
                    // NoSuchElementException, which is reported through ErrorReporter.
                    val firstPath = fieldValues.keys.iterator().next()
                    val firstValue = fieldValues[firstPath]
                    val moreFieldsAndValues = ArrayList<Any?>()
                    for (path in fieldValues.keys) {
                        // FieldPath keys are unique in the HashMap, so only the pair already
                        // passed as firstPath and firstValue is skipped.
                        if (path.equals(firstPath)) {
                            continue
                        }
                        moreFieldsAndValues.add(path)
                        moreFieldsAndValues.add(fieldValues[path])
                    }
                    result.d(Tasks.await(reference.update(firstPath, firstValue, *moreFieldsAndValues.toTypedArray())))
                } catch (e: Exception) {
                    ErrorReporter.sendError(result, e)
                }
            }
            15 -> {
                val window = second as Window
                val view = third as View
                val recorder = first as x_2
                try {
                    recorder.l.set(false)
                    // The catch below only sees errors thrown while the request is being issued.
                    // The copy result arrives later through the listener passed third, posted
                    // through the Handler passed fourth.
                    PixelCopy.request(
                        window,
                        recorder.i,
                        io.sentry.android.core.internal.util.h_2(recorder, view, 1),
                        recorder.c.a
                    )
                } catch (th: Throwable) {
                    recorder.b.logger.g(h1_2.WARNING, "Failed to capture replay recording", th)
                    recorder.n.set(false)
                }
            }
            16 -> {
                val task = first as Runnable
                val options = second as x1_2
                val taskName = third as String
                // Any Throwable from the task, errors included, is logged at h1_2.ERROR together
                // with taskName and is not rethrown, so the executing thread carries on.
                try {
                    task.run()
                } catch (th: Throwable) {
                    options.logger.g(h1_2.ERROR, "Failed to execute task " + taskName, th)
                }
            }
            17 -> {
                val cache = first as io.sentry.cache.f_2
                val traceContext = second as K1_2?
                if (traceContext == null) {
                    val propagationContext = (third as I0_2).q
                    val defaultContext = K1_2(
                        propagationContext.b,
                        propagationContext.c,
                        "default",
                        null,
                        null
                    )
                    defaultContext.i = "auto"
                    cache.p(defaultContext, "trace.json")
                } else {
                    cache.p(traceContext, "trace.json")
                }
            }
            18 -> SentryFlutterReplayRecorder.e(
                first as SentryFlutterReplayRecorder,
                second as String,
                third as io.sentry.android.replay.y
            )
            19 -> {
                val plugin = first as AnalyticsPluginHandler
                val userId = second as String?
                val taskCompletionSource = third as TaskCompletionSource<Void>
                try {
                    // A null analytics reference becomes an UninitializedPropertyAccessException
                    // set on the task instead of escaping run. userId may be null and is passed on
                    // unchanged.
                    val analytics = plugin.analytics
                        ?: throw UninitializedPropertyAccessException("lateinit property analytics has not been initialized")
                    analytics.setUserId(userId)
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            20 -> {
                val handler = first as PlaybackHandler
                // second is a builder, so build() here fixes the queue contents, and copyOf stores
                // them in the tracker.
                val queue = (second as ImmutableList.Builder<PeriodId>).build()
                val collector = handler.analyticsCollector
                val player: Transformation = collector.player
                val tracker: PeriodQueueTracker = collector.queueTracker
                tracker.queue = ImmutableList.copyOf(queue)
                // The playing period is always the queue head. The reading period is taken from third
                // only for a non-empty queue; otherwise the previous playing and reading periods
                // stay.
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = queue[0]
                    tracker.readingPeriod = third as PeriodId
                }
                // currentPeriod is computed only when it is unset. An existing value is kept even
                // though the queue was just replaced.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue,
                        tracker.playingPeriod,
                        tracker.period
                    )
                }
                // player must be a PlayerImpl. Any other Transformation throws ClassCastException
                // out of run, because this branch has no try.
                tracker.updateTimelines((player as PlayerImpl).currentTimeline())
            }
            21 -> {
                // first is never read in this branch.
                val firebaseApp = second as FirebaseApp
                val taskCompletionSource = third as TaskCompletionSource<Any>
                try {
                    val name = firebaseApp.name
                    val options = FirebaseCoreHandler.optionsToMessage(firebaseApp.options)
                    val dataCollectionEnabled: Boolean? = firebaseApp.isDataCollectionDefaultEnabled
                    // Tasks.await blocks until the plugin constants are gathered, and it runs
                    // before the name check, so a null name is reported only after that wait. Both
                    // null checks end in setException with an IllegalStateException.
                    val pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(firebaseApp))
                    val appMessage = AppMessage()
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    appMessage.name = name
                    appMessage.options = options
                    appMessage.dataCollectionEnabled = dataCollectionEnabled
                    if (pluginConstants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    appMessage.pluginConstants = pluginConstants
                    taskCompletionSource.setResult(appMessage)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            22 -> {
                val firebaseApp = first as FirebaseApp
                // second is never read in this branch.
                val taskCompletionSource = third as TaskCompletionSource<Map<String, Any?>>
                try {
                    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp)
                    val properties = RemoteConfigHandler.configProperties(remoteConfig)
                    // The properties are copied into a new map, and "parameters" is added last,
                    // replacing any entry of that name returned by configProperties.
                    val result = HashMap<String, Any?>(properties)
                    result["parameters"] = RemoteConfigHandler.parametersToMap(remoteConfig.all)
                    taskCompletionSource.setResult(result)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            23 -> {
                val signals = first as Map<*, *>
                val remoteConfig = second as FirebaseRemoteConfig
                val taskCompletionSource = third as TaskCompletionSource<Void>
                try {
                    val builder = CustomSignals.Builder()
                    // Each key must be a String, otherwise a ClassCastException reaches
                    // setException. String, Long and Double values go in as they are, Int is
                    // widened to Long (5 becomes 5L), and null is stored as a null String. Any
                    // other type, such as Boolean, is skipped without error.
                    for (entry in signals.entries) {
                        val key = entry.key as String
                        val value = entry.value
                        if (value is String) {
                            builder.put(key, value)
                        } else if (value is Long) {
                            builder.put(key, value)
                        } else if (value is Int) {
                            builder.put(key, value.toLong())
                        } else if (value is Double) {
                            builder.put(key, value)
                        } else if (value == null) {
                            builder.put(key, null as String?)
                        }
                    }
                    Tasks.await(remoteConfig.setCustomSignals(builder.build()))
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            24 -> {
                // first is never read. "enabled" must be present and must be a Boolean: a missing
                // value gives NullPointerException and another type gives ClassCastException, and
                // both end in setException.
                val arguments = second as Map<*, *>
                val taskCompletionSource = third as TaskCompletionSource<Any>
                try {
                    val firebaseMessaging = FirebaseMessaging.getInstance()
                    val enabled = arguments["enabled"]
                    Objects.requireNonNull(enabled)
                    firebaseMessaging.setAutoInitEnabled(enabled as Boolean)
                    val result = HashMap<String, Any>()
                    // The returned map holds the value read back after the change, not the value
                    // that was requested.
                    result.put("isAutoInitEnabled", firebaseMessaging.isAutoInitEnabled)
                    taskCompletionSource.setResult(result)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            25 -> {
                // second supplies the executor stored against the callback in executors. Both
                // updates happen here with no lock of their own.
                val callbacks = (first as CameraImpl).captureCallbacks
                val callback = third as androidx.camera.core.impl.CameraCaptureCallback
                callbacks.callbackSet.add(callback)
                callbacks.executors.put(callback, second as Executor)
            }
            26 -> {
                val task = first as ScreenFlashTask
                CameraLogger.log("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                val currentTimeMillis = System.currentTimeMillis()
                // The expiry is three seconds after now: at currentTimeMillis 1,000,000 it is
                // 1,003,000.
                val expirationTimeMillis = TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis
                // The listener is null when the reference is empty. The completer is set to null
                // only after apply returns, and it is never set if apply throws.
                val listener = (second as AtomicReference<*>).get() as ScreenFlashListener?
                task.screenFlash.apply(expirationTimeMillis, listener)
                (third as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).set(null)
            }
            // Forwards onSurfacePrepared unchanged to the wrapped callback.
            27 -> (first as SessionStateCallbackWrapper).wrapped.onSurfacePrepared(second as CameraCaptureSession, third as Surface)
            28 -> {
                val call = (first as CallbackRunner).call as ExecutorCall
                // Cancellation is checked when this runs, not when the response was produced. A
                // call canceled in between gets IOException("Canceled"), and third is never cast
                // or delivered.
                val canceled = call.delegate.isCanceled()
                val callback = second as ResponseCallback
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, third as CallResponse)
                }
            }
            else -> {
                // Reached for kind 29 and above and for negative kinds. third must be a Throwable,
                // and it is delivered as a failure on the same kind of call object that kind 28
                // uses.
                val call = (first as CallbackRunner).call as ExecutorCall
                (second as ResponseCallback).onFailure(call, third as Throwable)
            }
        }
    }
}
