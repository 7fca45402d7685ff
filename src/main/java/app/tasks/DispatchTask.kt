/*
 * Runs one of many small callbacks through a single Runnable: the constructor records a target, an
 * integer kind and a payload, and run() switches on kind, casting both values to the types that
 * branch expects before acting on them. Kinds 0 to 15 are handled inline, 16 to 28 call private
 * helpers, and every other kind finishes a worker run. Each caller must pair a kind with matching
 * target and payload types, because a mismatch only surfaces as a ClassCastException when the task
 * runs. Several branches pass further work to executors, schedulers or sync contexts instead of
 * finishing it on the current thread.
 */
package app.tasks

import android.graphics.Typeface
import android.util.Log
import androidx.concurrent.futures.m_2
import androidx.work.ListenableWorker
import androidx.work.r_2
import app.async.FutureUtils
import app.async.TaskDispatcher
import app.attributes.AttributesBuilder
import app.bridge2.BackoffPolicy
import app.bridge2.BalancerHelper
import app.bridge2.CallbackTask
import app.bridge2.ChannelListener
import app.bridge2.ConnectTask
import app.bridge2.DeferredResolve
import app.bridge2.DnsResolution
import app.bridge2.ErrorReporter
import app.bridge2.RetriableStream
import app.bridge2.ManagedChannel
import app.bridge2.ManagedServiceHolder
import app.bridge2.NoopBalancer
import app.bridge2.PickerQueue
import app.bridge2.PolicyConfig
import app.bridge2.PolicyLoader
import app.bridge2.PolicyNotFoundException
import app.bridge2.ResolutionRetry
import app.bridge2.ResolutionStatus
import app.bridge2.ResolveListener
import app.bridge2.ResolveRunnable
import app.bridge2.ServiceConfigHolder
import app.bridge2.SubchannelListener
import app.bridge2.SubchannelPool
import app.bridge2.TransportHandler
import app.bridge2.TransportListener
import app.bridge2.TransportMessenger
import app.bridge2.TransportProvider
import app.callbacks.Listener
import app.callbacks.StateGraph
import app.callbacks.TaskRunnable
import app.channel.Completer
import app.compat.DelegatingHolder
import app.coroutines.CancellableContinuation
import app.events.PendingEvent
import app.fonts.FontRetrievalCallback
import app.loader.LoadState
import app.loader.LoadTask
import app.mainthread.MainThreadEvent
import app.maybe.MaybeCallback
import app.network.NetworkCallback
import app.network.ReceiverHolder
import app.observers.ItemObserver
import app.registry.Cancellable
import app.registry.Registry
import app.response.ResponseObserver
import app.rpc.AddressGroup
import app.rpc.Attributes
import app.rpc.ConfigSelectorAttr
import app.rpc.ConnectionError
import app.rpc.ConnectivityState
import app.rpc.ErrorHandler
import app.rpc.ErrorPicker
import app.rpc.LoadBalancerProvider
import app.rpc.LoadBalancingConfig
import app.rpc.LogLevel
import app.rpc.ResolvedAddresses
import app.rpc.SavedListener
import app.rpc.ServiceConfig
import app.rpc.StateInfo
import app.rpc.StateUpdate
import app.rpc.Status
import app.subscribers.ErrorSubscriber
import app.work.WorkerRunner
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.rxjava3.core.Maybe
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Holds the three values run() needs as read-only properties, so submitting the same instance
 * again dispatches on the same target, kind and payload.
 */
class DispatchTask(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
    // Not stored; only gives this constructor its own signature.
    flag: Boolean,
) : Runnable {

    /**
     * Takes its arguments in a different order from the primary constructor: payload first, then
     * target, then kind. For example, DispatchTask(p, t, 3) stores target = t, kind = 3 and
     * payload = p.
     */
    constructor(payload: Any?, target: Any?, kind: Int) : this(target, kind, payload, false)

    /**
     * Builds a kind-11 DNS lookup task. checkNotNull rejects a null savedListener at construction
     * with a NullPointerException carrying the message savedListener, so branch 11 can cast the
     * payload without a null check.
     */
    constructor(resolution: DnsResolution, savedListener: SavedListener?) : this(
        resolution,
        11,
        Preconditions.checkNotNull(savedListener, "savedListener"),
        false,
    )

    /**
     * Kind 16 asks the stream to prepare a pick from its current state. A null result ends the
     * method without posting anything; otherwise the result is wrapped in a TaskDispatcher with
     * code 15 and run on the stream's executor.
     */
    private fun executeDeferred() {
        val holder = target as RetriableStream
        val pickResult = holder.prepare(holder.state.current, false) ?: return
        (target as RetriableStream).executor.execute(TaskDispatcher(this, 15, pickResult, false))
    }

    /**
     * Kind 17 does not act on the calling thread: it hands a TimeoutCallback with code 20 to the
     * owning channel's executor.
     */
    private fun executeOnChannel() {
        (target as ChannelListener).owner.executor.execute(TimeoutCallback(this, 20))
    }

    /**
     * Kind 18 unregisters the payload, which must be a Listener, from the channel owner's listener
     * set.
     */
    private fun removeListener() {
        (target as ChannelListener).owner.listeners.unregister(payload as Listener)
    }

    /**
     * Kind 19 completes the completer's result with the payload as its success value; the payload
     * may be of any type, including null.
     */
    private fun notifySuccess() {
        (target as Completer).result.success(payload)
    }

    /**
     * Kind 20 reverses the roles used by kinds 25 and 26: here the payload is the continuation and
     * the target is the event passed to resumeUndispatched, with Unit as the value.
     */
    private fun resumeWithUnit() {
        (payload as CancellableContinuation<Any?>).resumeUndispatched(target as MainThreadEvent, Unit)
    }

    /**
     * Kind 21 delivers the payload throwable to the downstream observer. The finally block
     * disposes the worker even when onError itself throws, so the worker is released on both
     * paths.
     */
    private fun failAndDispose() {
        val observer = target as ItemObserver
        try {
            observer.downstream.onError(payload as Throwable)
        } finally {
            observer.worker.dispose()
        }
    }

    /**
     * Kind 22 subscribes the payload callback to the target Maybe, so the subscription starts on
     * whatever thread runs this task.
     */
    private fun subscribe() {
        (target as Maybe<Any>).subscribe(payload as MaybeCallback)
    }

    /**
     * Kind 23 forwards the payload, which may be null, as the next item to the subscriber's
     * downstream.
     */
    private fun emitNext() {
        (target as ErrorSubscriber).downstream.onNext(payload)
    }

    /**
     * Kind 24 requires the target StateGraph's second element to be a ResponseObserver; that
     * observer receives the payload throwable.
     */
    private fun emitError() {
        ((target as StateGraph).second as ResponseObserver).onError(payload as Throwable)
    }

    /**
     * Kind 25 bridges a future to a continuation. Cancellation is checked first, so a cancelled
     * future cancels the continuation with no cause rather than reaching the value read.
     */
    private fun completeUninterruptibly() {
        val future = payload as m_2
        val cancelled = future.b.isCancelled
        val continuation = target as CancellableContinuation<Any?>
        if (cancelled) {
            continuation.cancel(null)
        } else {
            try {
                // The value read from the future resumes the continuation as a success.
                continuation.resumeWith(Result.success(FutureUtils.getUninterruptibly(future)))
            } catch (e: ExecutionException) {
                // An ExecutionException is unwrapped so the continuation fails with the original
                // cause. The !! requires the wrapped exception to carry a cause.
                continuation.resumeWith(Result.failure(e.cause!!))
            }
        }
    }

    /**
     * Kind 26 reads the payload future with get() and resumes the continuation with the value.
     * Every Throwable is caught, so failures from get() end up in the continuation instead of
     * escaping run().
     */
    private fun completeFromFuture() {
        val continuation = target as CancellableContinuation<Any?>
        try {
            continuation.resumeWith(Result.success((payload as ListenableFuture<*>).get()))
        } catch (e: Throwable) {
            // A wrapped exception is reduced to its cause, and an exception without a cause is
            // used as it is. A CancellationException cancels the continuation with that reduced
            // value; any other throwable fails the continuation with it.
            val cause = e.cause ?: e
            if (e is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWith(Result.failure(cause))
            }
        }
    }

    /**
     * Kind 27 sets the cancelled flag before removing the entry, so any holder still referencing
     * it sees the flag after it leaves the registry. The payload must already be in the target's
     * entries for the removal to change anything.
     */
    private fun cancelAndRemove() {
        (payload as Cancellable).cancelled = true
        (target as Registry).entries.remove(payload as Cancellable)
    }

    /**
     * Kind 28 reports the payload result to the loader. It chooses the cancelled callback if the
     * task's cancelled flag is set at the moment this runs, and the completion callback otherwise.
     * Only afterwards is the task set to FINISHED, so an exception from either dispatch leaves the
     * state unchanged.
     */
    private fun finishLoad() {
        val task = target as LoadTask
        val result = payload
        if (task.cancelled.get()) {
            task.loader.dispatchOnCancelled(task, result)
        } else {
            task.loader.dispatchOnLoadComplete(task, result)
        }
        task.state = LoadState.FINISHED
    }

    /**
     * Casts target and payload separately in each branch, so a wrong pairing fails here rather
     * than at construction. Kinds outside 0 to 28 fall to the else branch.
     */
    override fun run() {
        when (kind) {
            // Kind 0 reports a future's outcome to a callback without waiting; getDone requires
            // the future to be complete already. An unfinished future (IllegalStateException) or a
            // cancelled one (CancellationException) raises a RuntimeException, which reaches
            // onFailure through the second catch.
            0 -> {
                val callback = target as ResultCallback<Any?>
                val value: Any?
                try {
                    value = Futures.getDone(payload as ListenableFuture<*>)
                } catch (e: ExecutionException) {
                    // An ExecutionException is unwrapped to its cause when it has one; the
                    // exception itself is passed on only if the cause is null.
                    val cause = e.cause
                    if (cause == null) {
                        callback.onFailure(e)
                        return
                    }
                    callback.onFailure(cause)
                    return
                } catch (e2: RuntimeException) {
                    callback.onFailure(e2)
                    return
                } catch (e3: Error) {
                    callback.onFailure(e3)
                    return
                }
                // onSuccess sits outside the try, so an exception thrown by the callback itself is
                // not reported back through onFailure.
                callback.onSuccess(value)
            }
            // Kind 1 runs the payload TaskDispatcher synchronously on this thread.
            1 -> {
                (payload as TaskDispatcher).run()
            }
            // Kind 2 delivers the target typeface to the holder's delegate. A null delegate means
            // the typeface is dropped without any callback.
            2 -> {
                val mCallback = (payload as DelegatingHolder).delegate as FontRetrievalCallback?
                mCallback?.onFontRetrieved(target as Typeface)
            }
            // Kind 3 unregisters the payload callback from the target's ConnectivityManager. The
            // platform throws IllegalArgumentException for a callback that is not currently
            // registered, and this branch does not catch it.
            3 -> {
                val callback = payload as NetworkCallback
                (target as ReceiverHolder).connectivityManager.unregisterNetworkCallback(callback)
            }
            // Kind 4 copies the payload future's outcome into the chained future's completer. Each
            // call on the completer is null-safe, so a missing completer drops the value or error
            // without failing.
            4 -> {
                val chained = target as ChainedFuture
                try {
                    try {
                        val result: Any? = FutureUtils.getUninterruptibly(payload as ListenableFuture<*>)
                        chained.completer?.set(result)
                    } catch (e2: CancellationException) {
                        // A cancelled source cancels the chained future with mayInterrupt false
                        // rather than setting an exception on it.
                        chained.cancel(false)
                    } catch (e22: ExecutionException) {
                        val cause = e22.cause
                        // The cause is passed on as it is, even when it is null.
                        chained.completer?.setException(cause)
                    }
                } finally {
                    // Clears the link to the source future on every path, including when set or
                    // setException throws.
                    chained.pendingFuture = null
                }
            }
            5 -> {
                // Kind 5 cancels the transport using the code and description taken from the
                // payload status.
                val canceller = (target as TransportHandler).canceller
                val cancelReason: Status = payload as Status
                canceller.cancel(cancelReason.code, cancelReason.description)
            }
            6 -> {
                // Kind 6 delivers the payload, typed here as a ConnectionError, through the
                // listener's onHeaders.
                val listener = (target as TransportListener).listener
                val headers: ConnectionError = payload as ConnectionError
                listener.onHeaders(headers)
            }
            7 -> {
                // Kind 7 hands the payload status to the target's reporter.
                val reporter = (target as ErrorReporter).reporter
                val status = payload as Status
                reporter.report(status)
            }
            8 -> {
                // Kinds 8 and 9 share the messenger's handler: kind 8 passes a StateUpdate to
                // onUpdate, and kind 9 passes a PendingEvent to onEvent.
                val transportState = (target as TransportMessenger).handler
                val update = payload as StateUpdate
                transportState.onUpdate(update)
            }
            9 -> {
                val transportState = (target as TransportMessenger).handler
                val event = payload as PendingEvent
                transportState.onEvent(event)
            }
            10 -> {
                // Kind 10 unregisters the payload listener from the provider's listener set.
                val listener: Listener = payload as Listener
                (target as TransportProvider).listeners.unregister(listener)
            }
            11 -> {
                // Kind 11 performs one DNS lookup for the target resolution and reports the
                // outcome to the saved listener. When the resolver returns a proxy address, normal
                // resolution is skipped entirely and the result is a single address group with no
                // service config.
                val savedListener: SavedListener = payload as SavedListener
                val logger = DnsResolution.logger
                val resolution: DnsResolution = target as DnsResolution
                // The level is checked before the message string is built, so the concatenation is
                // skipped when FINER logging is off.
                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("Attempting DNS resolution of " + resolution.host)
                }
                // Declared outside the try so the finally block can see whether resolveAddresses
                // ran and what it returned. It stays null on the proxy path, and also when an
                // IOException is thrown before or inside resolveAddresses.
                var resolutionResults: StateGraph? = null
                try {
                    // createUnresolved builds the address without performing a lookup, so only the
                    // resolver decides whether a proxy applies.
                    val unresolvedAddress: InetSocketAddress =
                        InetSocketAddress.createUnresolved(resolution.host, resolution.port)
                    val proxiedAddress = resolution.resolver.resolve(unresolvedAddress)
                    val proxyAddress: AddressGroup? =
                        if (proxiedAddress != null) AddressGroup(proxiedAddress) else null
                    val servers: List<*>
                    val config: ServiceConfig?
                    if (proxyAddress == null) {
                        resolutionResults = resolution.resolveAddresses()
                        // The first element is an error status. When it is set, the listener
                        // receives only onError and the branch returns, but the finally block
                        // still posts the follow-up task.
                        val error = resolutionResults.first as Status?
                        if (error != null) {
                            savedListener.onError(error)
                            return
                        }
                        // A null address list becomes an empty list, so the listener never
                        // receives a null list on this path.
                        servers = resolutionResults.second as List<*>? ?: Collections.emptyList<Any>()
                        config = resolutionResults.third as ServiceConfig?
                    } else {
                        if (logger.isLoggable(Level.FINER)) {
                            logger.finer("Using proxy address " + proxyAddress)
                        }
                        servers = Collections.singletonList(proxyAddress)
                        config = null
                    }
                    // The results carry empty attributes; config is null on the proxy path or when
                    // resolution supplied none.
                    savedListener.onResult(ResolvedAddresses(servers, Attributes.EMPTY, config))
                } catch (e2: IOException) {
                    // An IOException from the resolver or from resolveAddresses becomes an
                    // UNAVAILABLE status naming the host, with the IOException kept as its cause.
                    savedListener.onError(
                        Status.UNAVAILABLE.withDescription("Unable to resolve host " + resolution.host).withCause(e2),
                    )
                } finally {
                    // Reports back whether the lookup finished without an error status.
                    val shouldRetry = resolutionResults != null && resolutionResults.first == null
                    // Runs after every outcome, including the early return. For example, a proxy
                    // hit or an IOException leaves resolutionResults null, so the flag is false;
                    // an error status also gives false; only a lookup with no error status gives
                    // true.
                    resolution.syncContext.execute(DeferredResolve(2, this, shouldRetry))
                }
            }
            // Kind 12 shuts down the subchannel pool with the payload status. The SHUTDOWN check
            // makes a repeated shutdown do nothing.
            12 -> {
                if ((target as SubchannelPool).stateInfo.state != ConnectivityState.SHUTDOWN) {
                    val pool = target as SubchannelPool
                    pool.shutdownReason = payload as Status
                    // Both transports are captured and their fields cleared before setState, so
                    // the pool holds no transport references during the state change. The captured
                    // transports are shut down at the very end, after the scheduled tasks are
                    // cancelled.
                    val intermediateState = pool.activeTransport
                    val nextTransports = pool.pendingTransport
                    pool.activeTransport = null
                    pool.pendingTransport = null
                    SubchannelPool.setState(pool, ConnectivityState.SHUTDOWN)
                    pool.addressIterator.reset()
                    // When the pool has no transports left, a ConnectTask with code 2 is handed to
                    // the sync context.
                    if (pool.transports.isEmpty()) {
                        val connectTask = ConnectTask(pool, 2)
                        pool.syncContext.execute(connectTask)
                    }
                    pool.syncContext.checkInContext()
                    // A pending reconnect is cancelled and its backoff policy is dropped, so a
                    // later failure in kind 13 starts a fresh policy.
                    val reconnectTask = pool.reconnectTask
                    if (reconnectTask != null) {
                        reconnectTask.cancel()
                        pool.reconnectTask = null
                        pool.reconnectPolicy = null
                    }
                    // A pending delayed shutdown is cancelled, and its transport is shut down
                    // immediately with the same status.
                    val shutdownTask = pool.shutdownTask
                    if (shutdownTask != null) {
                        shutdownTask.cancel()
                        pool.shutdownTransport.shutdown(payload as Status)
                        pool.shutdownTask = null
                        pool.shutdownTransport = null
                    }
                    if (intermediateState != null) {
                        intermediateState.shutdown(payload as Status)
                    }
                    if (nextTransports != null) {
                        nextTransports.shutdown(payload as Status)
                    }
                }
            }
            13 -> {
                // Kind 13 handles the end of the listener's transport. If it is the active
                // transport, the pool returns to IDLE. If it is the pending transport, the next
                // address is tried, and once every address has failed the pool enters
                // TRANSIENT_FAILURE and schedules a reconnect. A transport matching neither field
                // is ignored, as is any event after SHUTDOWN.
                val listener = target as SubchannelListener
                if (listener.owner.stateInfo.state != ConnectivityState.SHUTDOWN) {
                    val transport = listener.transport
                    if (listener.owner.activeTransport === transport) {
                        listener.owner.activeTransport = null
                        listener.owner.addressIterator.reset()
                        SubchannelPool.setState(listener.owner, ConnectivityState.IDLE)
                    } else {
                        val pool = listener.owner
                        if (pool.pendingTransport === transport) {
                            // A pending transport is expected only while CONNECTING; any other
                            // state fails with an IllegalStateException naming the actual state.
                            Preconditions.checkState(
                                pool.stateInfo.state == ConnectivityState.CONNECTING,
                                "Expected state is CONNECTING, actual state is %s",
                                listener.owner.stateInfo.state,
                            )
                            val iterator = listener.owner.addressIterator
                            val addressGroup = iterator.groups[iterator.groupIndex] as AddressGroup
                            // Advances to the next address and rolls over to the next group at the
                            // end of the current one. For example, with groups of sizes 2 and 1 at
                            // group 0, index 1, the index becomes 2, which reaches the size, so
                            // groupIndex becomes 1 and addressIndex becomes 0.
                            if (++iterator.addressIndex >= addressGroup.addresses.size) {
                                iterator.groupIndex++
                                iterator.addressIndex = 0
                            }
                            val addresses = listener.owner.addressIterator
                            // While groups remain, a new transport is started for the current
                            // address. Continuing the example: a failure at group 1, index 0 moves
                            // groupIndex to 2, which equals groups.size, so the failure path below
                            // runs.
                            if (addresses.groupIndex < addresses.groups.size) {
                                SubchannelPool.startNewTransport(listener.owner)
                            } else {
                                val owner = listener.owner
                                owner.pendingTransport = null
                                owner.addressIterator.reset()
                                val status = payload as Status
                                owner.syncContext.checkInContext()
                                // The failure state needs a non-OK status; an OK payload throws
                                // IllegalArgumentException.
                                Preconditions.checkArgument(!status.isOk(), "The error status must not be OK")
                                owner.gotoState(StateInfo(ConnectivityState.TRANSIENT_FAILURE, status))
                                // The policy persists across consecutive failures, so each failure
                                // draws the next backoff value from the same policy until kind 12
                                // clears it.
                                if (owner.reconnectPolicy == null) {
                                    owner.reconnectPolicy = BackoffPolicy.create()
                                }
                                // The delay is the next backoff minus the stopwatch's elapsed
                                // time. For example, a backoff of 1,000,000,000 ns with
                                // 300,000,000 ns elapsed schedules the reconnect 700,000,000 ns
                                // later. The value can be zero or negative when the elapsed time
                                // exceeds the backoff.
                                val delayNanos = owner.reconnectPolicy.nextBackoffNanos() -
                                    owner.stopwatch.elapsed(TimeUnit.NANOSECONDS)
                                owner.channelLogger.logFormatted(
                                    LogLevel.INFO,
                                    "TRANSIENT_FAILURE ({0}). Will reconnect after {1} ns",
                                    SubchannelPool.describe(status),
                                    delayNanos,
                                )
                                // Only one reconnect may be pending; scheduling over an existing
                                // one fails with IllegalStateException.
                                Preconditions.checkState(
                                    owner.reconnectTask == null,
                                    "previous reconnectTask is not done",
                                )
                                val connectTask = ConnectTask(owner, 0)
                                owner.reconnectTask = owner.syncContext.schedule(
                                    owner.scheduler,
                                    connectTask,
                                    delayNanos,
                                    TimeUnit.NANOSECONDS,
                                )
                            }
                        }
                    }
                }
            }
            14 -> {
                // Kind 14 applies a name-resolution result to the channel, ignoring results from
                // any resolver other than the current one. It first settles the service config and
                // config selector and records whether the config changed. Then, if the listener's
                // helper is still the channel's balancer helper, it passes the addresses and
                // filtered attributes to the load balancer and reports the outcome to any retry
                // holder found in the attributes.
                val listener = target as ResolveListener
                val channel = listener.channel
                if (channel.nameResolver === listener.resolver) {
                    val resolved = payload as ResolvedAddresses
                    val addresses = resolved.addresses
                    channel.channelLogger.logFormatted(
                        LogLevel.DEBUG,
                        "Resolved address: {0}, config={1}",
                        addresses,
                        resolved.attributes,
                    )
                    // The INFO line is logged only on the transition into SUCCESS, not for every
                    // repeated result.
                    if (channel.resolutionState !== ResolutionStatus.SUCCESS) {
                        channel.channelLogger.logFormatted(
                            LogLevel.INFO,
                            "Address resolved: {0}",
                            addresses,
                        )
                        channel.resolutionState = ResolutionStatus.SUCCESS
                    }
                    val serviceConfig = resolved.config
                    val holder = resolved.attributes.data.get(ResolutionRetry.KEY) as ManagedServiceHolder?
                    val selectorKey = ConfigSelectorAttr.KEY
                    val provider = resolved.attributes.data.get(selectorKey) as ConfigSelectorAttr?
                    val rawConfig = serviceConfig?.config
                    // Holds the service config to apply; a non-null raw config is cast to
                    // ServiceConfigHolder.
                    var workerLoop: ServiceConfigHolder? =
                        if (rawConfig != null) rawConfig as ServiceConfigHolder else null
                    val failure: Status? = serviceConfig?.error
                    // With config lookup disabled, any config or selector from the resolver is
                    // discarded and the empty config's default selector is installed.
                    if (!channel.lookUpServiceConfig) {
                        if (workerLoop != null) {
                            channel.channelLogger.log(
                                LogLevel.INFO,
                                "Service config from name resolver discarded by channel settings",
                            )
                        }
                        workerLoop = ManagedChannel.EMPTY_CONFIG
                        if (provider != null) {
                            channel.channelLogger.log(
                                LogLevel.INFO,
                                "Config selector from name resolver discarded by channel settings",
                            )
                        }
                        channel.configSelector.set(workerLoop.defaultSelector())
                    } else {
                        if (workerLoop != null) {
                            // A selector supplied by the resolver takes precedence over the
                            // service config's method configs; without one, the config's default
                            // selector is used.
                            if (provider != null) {
                                channel.configSelector.set(provider)
                                if (workerLoop.defaultSelector() != null) {
                                    channel.channelLogger.log(
                                        LogLevel.DEBUG,
                                        "Method configs in service config will be discarded due to presence ofconfig-selector",
                                    )
                                }
                            } else {
                                channel.configSelector.set(workerLoop.defaultSelector())
                            }
                        } else if (failure != null) {
                            // An invalid config that arrives before any config has been applied
                            // fails the resolution through handleError. Once a config has been
                            // applied, the last one is kept instead.
                            if (!channel.serviceConfigUpdated) {
                                channel.channelLogger.log(
                                    LogLevel.INFO,
                                    "Fallback to error due to invalid first service config without default config",
                                )
                                listener.handleError(failure)
                                if (holder != null) {
                                    // If the status were OK, the scheduler's sync context would
                                    // run a TaskRunnable with code 10 and the branch would return;
                                    // otherwise a TimeoutCallback with code 21 is scheduled on the
                                    // retry.
                                    val ok = failure.isOk()
                                    val retry = holder.retry
                                    if (ok) {
                                        val scheduler = retry.scheduler
                                        val syncContext = scheduler.syncContext
                                        syncContext.checkInContext()
                                        syncContext.execute(TaskRunnable(scheduler, 10))
                                        return
                                    }
                                    retry.scheduler.schedule(TimeoutCallback(retry, 21))
                                }
                                // Returning here skips the load-balancer update, so these
                                // addresses are never passed to the balancer.
                                return
                            } else {
                                workerLoop = channel.lastServiceConfig
                            }
                        } else {
                            // With neither a config nor an error, the empty config is used and any
                            // selector is cleared.
                            workerLoop = ManagedChannel.EMPTY_CONFIG
                            channel.configSelector.set(null)
                        }
                        // Changes are detected with equals. Only a changed config is logged,
                        // stored as the last config and has its throttling copied into the retry
                        // state.
                        if (!workerLoop!!.equals(channel.lastServiceConfig)) {
                            channel.channelLogger.logFormatted(
                                LogLevel.INFO,
                                "Service config changed{0}",
                                if (workerLoop === ManagedChannel.EMPTY_CONFIG) " to empty" else "",
                            )
                            channel.lastServiceConfig = workerLoop
                            channel.retryState.throttling = workerLoop.throttling
                        }
                        try {
                            // Marks that a config has been processed, which makes later invalid
                            // configs fall back to the last config in the branch above.
                            channel.serviceConfigUpdated = true
                        } catch (e: RuntimeException) {
                            ManagedChannel.logger.log(
                                Level.WARNING,
                                "[" + channel.logId + "] Unexpected exception from parsing service config",
                                e,
                            )
                        }
                    }
                    val attributes = (payload as ResolvedAddresses).attributes
                    // The balancer is updated only while the listener's helper is still the
                    // channel's current one. A stale helper skips both the update and the retry
                    // report.
                    if (listener.helper === listener.channel.balancerHelper) {
                        val builder = AttributesBuilder(attributes)
                        // The selector attribute is removed from both the base map and any pending
                        // additions so it does not reach the balancer. The base map is copied into
                        // a new IdentityHashMap before removal rather than edited in place.
                        if ((builder.base as Attributes).data.containsKey(selectorKey)) {
                            val data = IdentityHashMap<Any?, Any?>((builder.base as Attributes).data)
                            data.remove(selectorKey)
                            builder.base = Attributes(data)
                        }
                        val newData = builder.newData as IdentityHashMap<Any?, Any?>?
                        if (newData != null) {
                            newData.remove(selectorKey)
                        }
                        // A health config from the service config is added to the attributes under
                        // the ErrorHandler config key.
                        val healthConfig = workerLoop!!.healthConfig
                        if (healthConfig != null) {
                            builder.set(ErrorHandler.CONFIG_KEY, healthConfig)
                            builder.build()
                        }
                        val config = builder.build()
                        val balancer = listener.helper.balancer
                        val newConfig = LoadBalancingConfig(addresses, config, workerLoop.balancingConfig)
                        val helper = balancer.helper as BalancerHelper
                        // Computes the status that drives the retry report. It is Status.OK when
                        // the default policy is missing, after the balancer has been moved to a
                        // failing no-op state; otherwise it is whatever the delegate's accept
                        // returns.
                        val acceptStatus: Status = run resolve@{
                            var policyConfig = newConfig.policyConfig as PolicyConfig?
                            if (policyConfig == null) {
                                // No policy in the config: fall back to the loader's default policy.
                                val defaultProvider: LoadBalancerProvider
                                try {
                                    val loader = balancer.loader as PolicyLoader
                                    val defaultPolicy = loader.defaultPolicy
                                    val found = loader.registry.getProvider(defaultPolicy)
                                    if (found == null) {
                                        throw PolicyNotFoundException(
                                            "Trying to load '" + defaultPolicy +
                                                "' because using default policy, but it's unavailable",
                                        )
                                    }
                                    defaultProvider = found
                                } catch (exception: PolicyNotFoundException) {
                                    // A missing default policy is reported as INTERNAL through an
                                    // error picker in TRANSIENT_FAILURE, and the current delegate
                                    // is shut down and replaced by a NoopBalancer with no
                                    // provider.
                                    val niceStatus = Status.INTERNAL.withDescription(exception.message)
                                    helper.updateState(
                                        ConnectivityState.TRANSIENT_FAILURE,
                                        ErrorPicker(niceStatus, 1),
                                    )
                                    (balancer.delegate as ErrorHandler).shutdown()
                                    balancer.delegateProvider = null
                                    balancer.delegate = NoopBalancer()
                                    return@resolve Status.OK
                                }
                                policyConfig = PolicyConfig(defaultProvider, null)
                            }
                            val oldProvider = balancer.delegateProvider as LoadBalancerProvider?
                            val newProvider = policyConfig.provider
                            // The delegate is replaced when there is none yet or when the policy
                            // name differs. The helper first reports CONNECTING with a
                            // PickerQueue, the old delegate is shut down, and the new provider
                            // builds a replacement. A policy with the same name keeps its existing
                            // delegate.
                            if (oldProvider == null ||
                                !newProvider.policyName()
                                    .equals((balancer.delegateProvider as LoadBalancerProvider).policyName())
                            ) {
                                helper.updateState(ConnectivityState.CONNECTING, PickerQueue())
                                (balancer.delegate as ErrorHandler).shutdown()
                                balancer.delegateProvider = newProvider
                                // Read after shutdown but before reassignment, so this is the
                                // delegate that was just shut down; it is used only for its class
                                // name in the log.
                                val oldLb = balancer.delegate as ErrorHandler
                                balancer.delegate = newProvider.newBalancer(helper)
                                helper.channel.channelLogger.logFormatted(
                                    LogLevel.INFO,
                                    "Load balancer changed from {0} to {1}",
                                    oldLb.javaClass.simpleName,
                                    (balancer.delegate as ErrorHandler).javaClass.simpleName,
                                )
                            }
                            val rawServiceConfig = policyConfig.config
                            if (rawServiceConfig != null) {
                                helper.channel.channelLogger.logFormatted(
                                    LogLevel.DEBUG,
                                    "Load-balancing config: {0}",
                                    rawServiceConfig,
                                )
                            }
                            // The delegate, whether new or kept, receives the addresses and
                            // attributes with the policy's own config in place of the whole
                            // balancing config.
                            val policy = balancer.delegate as ErrorHandler
                            policy.accept(
                                LoadBalancingConfig(newConfig.addresses, newConfig.attributes, rawServiceConfig),
                            )
                        }
                        // The retry holder learns the outcome: an OK status runs a TaskRunnable
                        // with code 10 through the scheduler's sync context, and any other status
                        // schedules a TimeoutCallback with code 21 on the retry.
                        if (holder != null) {
                            val ok = acceptStatus.isOk()
                            val retry = holder.retry
                            if (ok) {
                                val scheduler = retry.scheduler
                                val syncContext = scheduler.syncContext
                                syncContext.checkInContext()
                                syncContext.execute(TaskRunnable(scheduler, 10))
                            } else {
                                retry.scheduler.schedule(TimeoutCallback(retry, 21))
                            }
                        }
                    }
                }
            }
            15 -> {
                // Kind 15 runs the payload resolve step on this thread, then posts a
                // TimeoutCallback with code 15 for the task to the owner's client executor. The
                // post happens only if run() on the resolve step returns normally.
                val res: ResolveRunnable = payload as ResolveRunnable
                res.run()
                val task = target as CallbackTask
                task.owner.client.executor.execute(TimeoutCallback(task, 15))
            }
            16 -> executeDeferred()
            17 -> executeOnChannel()
            18 -> removeListener()
            19 -> notifySuccess()
            20 -> resumeWithUnit()
            21 -> failAndDispose()
            22 -> subscribe()
            23 -> emitNext()
            24 -> emitError()
            25 -> completeUninterruptibly()
            26 -> completeFromFuture()
            27 -> cancelAndRemove()
            28 -> finishLoad()
            else -> {
                // Any other kind finishes a worker run: the payload is the tag used in log
                // messages, and the target is the runner whose future is read here.
                val mTag: String = payload as String
                val runner = target as WorkerRunner
                try {
                    // get() waits for the future if it has not finished yet.
                    val result = runner.future.get() as ListenableWorker.Result?
                    if (result == null) {
                        r_2.d().b(
                            WorkerRunner.TAG,
                            runner.spec.workerClassName + " returned a null result. Treating it as a failure.",
                        )
                    } else {
                        r_2.d().a(
                            WorkerRunner.TAG,
                            runner.spec.workerClassName + " returned a " + result + ".",
                        )
                        // runner.result is set only for a non-null result; after a null result or
                        // a caught exception it keeps its previous value.
                        runner.result = result
                    }
                } catch (e: CancellationException) {
                    val logger = r_2.d()
                    if (logger.a <= Log.INFO) {
                        Log.i(WorkerRunner.TAG, "$mTag was cancelled", e)
                    }
                } catch (e3: InterruptedException) {
                    // Interruption and execution failures are logged the same way and not
                    // rethrown.
                    r_2.d().c(WorkerRunner.TAG, "$mTag failed because it threw an exception/error", e3)
                } catch (e2: ExecutionException) {
                    r_2.d().c(WorkerRunner.TAG, "$mTag failed because it threw an exception/error", e2)
                } finally {
                    // Runs after every outcome, including exceptions that none of the catches
                    // above handle.
                    runner.onWorkFinished()
                }
            }
        }
    }

    /**
     * Kind 0 prints the class's simple name followed by the target, for example DispatchTask,<the
     * target's toString>. Every other kind uses the default Object form.
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                return DispatchTask::class.java.simpleName + "," + target
            }
            else -> {
                return super.toString()
            }
        }
    }
}
