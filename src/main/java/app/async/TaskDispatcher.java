/*
 * Runs one of many small deferred jobs chosen by an integer kind, so one Runnable class can be
 * handed to executors, schedulers and listeners across the program. Each instance holds a target
 * and an argument whose types depend on the kind, and run() casts them and performs the matching
 * job. Jobs include passing a finished future's outcome to a callback, swapping subchannel
 * addresses and closing transports, handling name-resolution errors and advancing stream hedging.
 * Others read a file-picker result, drain queued coroutine tasks, and start or schedule background
 * work. FutureUtils.addCompletionCallback builds kind 0 tasks, and kinds 11 and 15 schedule
 * follow-up work of their own.
 */
package app.async;

import A.H_2;

import B2.m_2;

import Ba.e_2;

import D8.A_2;
import app.rpc.AddressGroup;
import app.rpc.Status;
import app.rpc.SyncContext;
import app.rpc.ErrorHandler;
import app.rpc.LogLevel;
import D8.s0_2;
import D8.s_2;
import app.rpc.ConnectivityState;

import app.tasks.DispatchTask;

import app.bridge2.ManagedTransport;
import app.bridge2.SubchannelPool;
import F8.P_2;
import F8.Q_2;
import F8.W0_2;
import F8.X_2;
import F8.Y_2;
import app.bridge2.RetriableStream;
import app.bridge2.BalancerHelper;
import app.bridge2.ResolveListener;
import F8.h1_2;
import F8.i1_2;
import app.bridge2.ResolutionStatus;
import app.bridge2.ManagedChannel;
import F8.m2_2;
import F8.o2_2;
import F8.p2_2;
import F8.q2_2;

import K9.O_2;
import K9.g;
import K9.x_2;

import N8.k_2;

import W8.o_2;

import Z8.r_2;
import Z8.t0_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.appcompat.view.menu.d_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.work.Worker;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.MessageLite;
import com.squareup.picasso.L_2;

import app.work.WorkerRunner;

import java.util.Objects;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

import t.C_2;

import za.G0_2;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch run() takes and is fixed at construction. Values 0 to 28 have their own
     * case, and every other value runs the default work-scheduling branch.
     */
    public final int kind;
    /**
     * The object the job acts on, such as a callback, subchannel, stream task or picker. Its
     * expected type depends on kind, and a mismatch shows up as a ClassCastException in run().
     */
    public final Object target;
    /**
     * Data the job consumes. It is not final because kind 20 overwrites it with each next queued
     * task, so the same instance can be dispatched again and resume where it stopped.
     */
    public Object argument;

    /**
     * Stores target, kind and argument in the order given. The boolean is ignored and only gives
     * this constructor a signature distinct from the three-argument one.
     */
    public TaskDispatcher(Object target, int kind, Object argument, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Note the swap: the first parameter is stored as argument and the second as target.
     * FutureUtils.addCompletionCallback passes the future first and the CompleterCallback second,
     * which leaves kind 0 with the future in argument and the callback in target.
     */
    public TaskDispatcher(Object target, Object arg, int kind) {
        this.kind = kind;
        this.argument = target;
        this.target = arg;
    }

    @Override
    public final void run() {
        // Each case reads target and argument with casts that match its kind. Every case ends with
        // break or return except kind 27, which throws.
        switch (this.kind) {
            // Any kind without a case, for example 29 or -1, logs the work id and hands the
            // WorkSpec in argument to the scheduler owned by the DelayedWorkTracker in target.
            default:
                androidx.work.r_2 workLogger = androidx.work.r_2.d();
                androidx.work.impl.model.WorkSpec workSpec = (androidx.work.impl.model.WorkSpec) this.argument;
                workLogger.a(androidx.work.impl.background.greedy.DelayedWorkTracker.TAG, "Scheduling work " + workSpec.id);
                androidx.work.impl.background.greedy.DelayedWorkTracker accessorProxy = (androidx.work.impl.background.greedy.DelayedWorkTracker) this.target;
                accessorProxy.scheduler.schedule(workSpec);
                return;
            case 0:
                // getUninterruptibly requires the future to be done. FutureUtils adds this task as
                // a listener on that future, so it runs only after completion.
                Callback callback = (Callback) this.target;
                Object invokeResult;
                try {
                    // Interrupts during get are swallowed and set again on the thread afterwards,
                    // so the callback still runs and the caller's interrupt flag is not lost.
                    invokeResult = FutureUtils.getUninterruptibly((ListenableFuture) this.argument);
                } catch (ExecutionException executionException) {
                    // The ExecutionException is unwrapped, so the callback sees the task's own
                    // failure rather than the wrapper.
                    callback.onFailure(executionException.getCause());
                    return;
                } catch (RuntimeException | Error anyError) {
                    // Covers a cancelled future, whose get throws CancellationException. It also
                    // covers the IllegalStateException that getUninterruptibly raises when the
                    // future is not yet done.
                    callback.onFailure(anyError);
                    return;
                }
                // Reached only when get returned normally, so each run calls exactly one of
                // onSuccess or onFailure.
                callback.onSuccess(invokeResult);
                break;
            case 1:
                e_2 dispatcher = (e_2) this.target;
                // The message's a items are appended to dispatcher.d before any action runs, and c
                // holds the actions to deliver.
                Ba.b_2 innerMessage = (Ba.b_2) this.argument;
                dispatcher.d.addAll(innerMessage.a);
                List<G0_2> actionList = (List<G0_2>) innerMessage.c;
                int iterator = 0;
                // The size is read once before the loop, and null entries are skipped rather than
                // passed to onAction.
                int sizeOfActions = actionList.size();
                while (iterator < sizeOfActions) {
                    G0_2 actionVal = actionList.get(iterator);
                    if (actionVal != null) {
                        dispatcher.b.onAction(actionVal);
                    }
                    iterator++;
                }
                // Both flags are cleared before b() and c() are called, so those calls see the
                // reset state.
                dispatcher.f = false;
                dispatcher.c = false;
                dispatcher.b();
                dispatcher.c();
                // The optional callback in the message runs last, after the dispatcher's state has
                // been updated. A null b simply ends the case.
                Ba.c_2 dispatchCallback = innerMessage.b;
                if (dispatchCallback != null) {
                    dispatchCallback.onDispatch();
                    break;
                }
                break;
            case 2:
                // Passes target to the consumer held in argument.
                C0.e_2 consumer2 = (C0.e_2) this.argument;
                consumer2.accept(this.target);
                break;
            case 3:
                E8.c_2 receiverOwner = (E8.c_2) this.target;
                // Unregisters the receiver held in argument through the owner's b field.
                receiverOwner.b.unregisterReceiver((E8.b_2) this.argument);
                break;
            case 4:
                StringBuilder sb = (StringBuilder) this.argument;
                // The accumulated text becomes the description of an INTERNAL status, which is
                // passed to a together with true.
                Status status = Status.INTERNAL.withDescription(sb.toString());
                Q_2 sender4 = (Q_2) this.target;
                sender4.a(status, true);
                break;
            case 5:
                Q_2 sender5 = (Q_2) this.target;
                // Sends argument unchanged through the f field of the object in target.
                sender5.f.sendMessage(this.argument);
                break;
            case 6:
                MessageLite messageLite = (MessageLite) this.argument;
                P_2 messageSource = (P_2) this.target;
                // Hands the message in argument to the a field of the source in target.
                messageSource.a.onMessage(messageLite);
                break;
            case 7:
                // Kinds 7, 8 and 9 all forward their argument to the same c field of a Y_2,
                // through a, j and k respectively.
                Y_2 transportHandler7 = (Y_2) this.target;
                transportHandler7.c.a((s_2) this.argument);
                break;
            case 8:
                Y_2 transportHandler8 = (Y_2) this.target;
                A_2 channelEvent = (A_2) this.argument;
                transportHandler8.c.j(channelEvent);
                break;
            case 9:
                Status status9 = (Status) this.argument;
                Y_2 transportHandler9 = (Y_2) this.target;
                transportHandler9.c.k(status9);
                break;
            case 10:
                s0_2 connectionError = (s0_2) this.argument;
                X_2 forwarder10 = (X_2) this.target;
                // Forwards the s0_2 in argument to the a field of the object in target.
                forwarder10.a.a(connectionError);
                break;
            case 11:
                // The current address is read before the list is replaced, because reset() resets
                // the position into the list.
                SocketAddress addr = (SocketAddress) ((AddressGroup) ((SubchannelPool) this.target).addressIterator.groups.get(((SubchannelPool) this.target).addressIterator.groupIndex)).addresses.get(((SubchannelPool) this.target).addressIterator.addressIndex);
                // Worked case: the old groups are [[A, B], [C]] and the position is on B. After
                // the swap to [[C], [B, D]] while CONNECTING or READY, the search below finds B in
                // group 1 at index 0 and sets groupIndex to 1 and addressIndex to 0.
                List serverAddrs = (List) this.argument;
                ((SubchannelPool) this.target).addressIterator.groups = serverAddrs;
                ((SubchannelPool) this.target).addressIterator.reset();
                ((SubchannelPool) this.target).addressGroups = (List) this.argument;
                // Holds a transport to close later. It stays null unless the state was READY and
                // the old address is missing from the new list.
                ManagedTransport singularTransport = null;
                // While READY or CONNECTING, the same address is searched for in the new list. If
                // it is found, groupIndex and addressIndex point at it again and the live
                // connection is kept.
                if (((SubchannelPool) this.target).stateInfo.state == ConnectivityState.READY || ((SubchannelPool) this.target).stateInfo.state == ConnectivityState.CONNECTING) {
                    // Groups are searched in order and the first group that contains the address
                    // wins, so a duplicate of it in a later group is ignored.
                    SubchannelPool.AddressIndex addressIterator11 = ((SubchannelPool) this.target).addressIterator;
                    int index = 0;
                    boolean found = false;
                    while (index < addressIterator11.groups.size()) {
                        int foundIdx = ((AddressGroup) addressIterator11.groups.get(index)).addresses.indexOf(addr);
                        if (foundIdx != -1) {
                            addressIterator11.groupIndex = index;
                            addressIterator11.addressIndex = foundIdx;
                            found = true;
                            break;
                        }
                        index++;
                    }
                    if (!found) {
                        // The address is gone while READY. The active transport is detached from
                        // activeTransport and the subchannel goes IDLE. The transport is shut down
                        // later, below.
                        if (((SubchannelPool) this.target).stateInfo.state == ConnectivityState.READY) {
                            singularTransport = ((SubchannelPool) this.target).activeTransport;
                            ((SubchannelPool) this.target).activeTransport = null;
                            ((SubchannelPool) this.target).addressIterator.reset();
                            SubchannelPool.setState((SubchannelPool) this.target, ConnectivityState.IDLE);
                        } else {
                            ((SubchannelPool) this.target).pendingTransport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed pending transport due to address change"));
                            ((SubchannelPool) this.target).pendingTransport = null;
                            ((SubchannelPool) this.target).addressIterator.reset();
                            // While CONNECTING with the address gone, the pending transport has
                            // already been closed, and a new connection attempt starts from the
                            // reset position in the new list.
                            SubchannelPool.startNewTransport((SubchannelPool) this.target);
                        }
                    }
                }
                // Only a transport detached in the READY branch reaches this block.
                if (singularTransport != null) {
                    // Only one delayed shutdown is kept. If one is already pending, its transport
                    // is shut down now and shutdownTask is ended before the new one is stored.
                    if (((SubchannelPool) this.target).shutdownTask != null) {
                        ((SubchannelPool) this.target).shutdownTransport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport early due to address change"));
                        ((SubchannelPool) this.target).shutdownTask.cancel();
                        ((SubchannelPool) this.target).shutdownTask = null;
                        ((SubchannelPool) this.target).shutdownTransport = null;
                    }
                    ((SubchannelPool) this.target).shutdownTransport = singularTransport;
                    // Any earlier pending shutdown was finished just above, so shutdownTask and
                    // shutdownTransport now refer only to this transport.
                    SubchannelPool subchannel11 = (SubchannelPool) this.target;
                    SyncContext scheduler = subchannel11.syncContext;
                    m_2 timeoutTask = new m_2(this, 12);
                    // The detached transport stays in shutdownTransport, and timeoutTask is
                    // scheduled on the scheduler 5 seconds later.
                    subchannel11.shutdownTask = scheduler.schedule(((SubchannelPool) this.target).scheduler, timeoutTask, 5L, TimeUnit.SECONDS);
                }
                break;
            case 12:
                // Closes every transport of the subchannel at once, using the status in argument.
                SubchannelPool subchannel12 = (SubchannelPool) this.target;
                // Transports are shut down over a copy of transports. One that changes the list
                // during its call then cannot break the iteration.
                List transportsCopy = new ArrayList(subchannel12.transports);
                int idx = 0;
                int sz = transportsCopy.size();
                while (idx < sz) {
                    ManagedTransport transport12 = (ManagedTransport) transportsCopy.get(idx);
                    // shutdownNow is called on each transport with the same status. The loop bound
                    // is the size of the copy, fixed before the first call.
                    transport12.shutdownNow((Status) this.argument);
                    idx++;
                }
                break;
            case 13:
                ResolveListener resolveTask = (ResolveListener) this.target;
                Status errorStatus = (Status) this.argument;
                // The channel is taken from the listener, so the log id and state belong to the
                // channel that started this resolution.
                ManagedChannel channel = resolveTask.channel;
                // Every failure is written to the class logger at WARNING, including repeats while
                // the channel is already in ERROR.
                ManagedChannel.logger.log(Level.WARNING, "[{0}] Failed to resolve name. status={1}", new Object[]{channel.logId, errorStatus});
                i1_2 state = channel.realChannel;
                W0_2 marker = ManagedChannel.PENDING_SELECTOR;
                // If the state still holds the PENDING_SELECTOR marker, it is reset with i(null).
                if (state.a.get() == marker) {
                    state.i(null);
                }
                // The channel log gets only one entry per switch into ERROR. Repeated failures
                // while in ERROR are logged only through ManagedChannel.logger.
                if (!(channel.resolutionState == ResolutionStatus.ERROR)) {
                    channel.channelLogger.logFormatted(LogLevel.WARNING, "Failed to resolve name: {0}", new Object[]{errorStatus});
                    channel.resolutionState = ResolutionStatus.ERROR;
                }
                // The error is forwarded only if the helper that started this resolution is still
                // the channel's current balancerHelper. An error from a replaced helper is dropped
                // after logging.
                BalancerHelper currentResolver = channel.balancerHelper;
                BalancerHelper bHandle = resolveTask.helper;
                if (bHandle == currentResolver) {
                    ((ErrorHandler) bHandle.balancer.delegate).handleNameResolutionError(errorStatus);
                }
                break;
            case 14:
                i1_2 resolverState = (i1_2) this.target;
                Object pendingMarker = ManagedChannel.PENDING_SELECTOR;
                // The marker is compared by identity, so only the exact PENDING_SELECTOR object
                // causes queueing.
                Object currentValue14 = resolverState.a.get();
                h1_2 callbackWrapper = (h1_2) this.argument;
                // While the state holds the PENDING_SELECTOR marker, the wrapper is queued instead
                // of run. Otherwise d() runs at once.
                if (currentValue14 == pendingMarker) {
                    ManagedChannel ownerChannel = resolverState.d;
                    // The set is created on first use. Creating it also marks pendingCallsInUse in
                    // use once. LinkedHashSet keeps insertion order and ignores a wrapper that is
                    // added twice.
                    if (ownerChannel.pendingCalls == null) {
                        ownerChannel.pendingCalls = new LinkedHashSet<>();
                        ownerChannel.inUseAggregator.updateObjectInUse(ownerChannel.pendingCallsInUse, true);
                    }
                    ownerChannel.pendingCalls.add(callbackWrapper);
                } else {
                    // Without the marker, the wrapper's d() runs on this thread right away instead
                    // of waiting in pendingCalls.
                    callbackWrapper.d();
                }
                break;
            case 15:
                // Target holds a DispatchTask whose target is the RetriableStream and whose
                // payload is the holder checked for an earlier cancel. Argument is the substream
                // for this attempt.
                DispatchTask hedgingTask = (DispatchTask) this.target;
                A.e_2 scheduledHedging15;
                // stays true when the pending hedging future was already cancelled
                boolean cancelled15 = true;
                // Every read and write of state and scheduledHedging below happens under the lock.
                synchronized (((RetriableStream) hedgingTask.getTarget()).lock) {
                    // A set b on the holder means the hedge was already cancelled. State is then
                    // left untouched and cancelled15 stays true.
                    if (((A.e_2) hedgingTask.getPayload()).b) {
                        scheduledHedging15 = null;
                    } else {
                        RetriableStream stream15 = (RetriableStream) hedgingTask.getTarget();
                        m2_2 streamState15 = stream15.state;
                        // The substream is folded into the stream state by a, and the result
                        // replaces state before hedging is decided.
                        streamState15 = streamState15.a((p2_2) this.argument);
                        stream15.state = streamState15;
                        RetriableStream hedgingStream = (RetriableStream) hedgingTask.getTarget();
                        boolean hedge15 = false;
                        // Hedging continues only when hasPotentialHedging(state) allows it and
                        // there is either no throttle or its counter d is above b.
                        if (hedgingStream.hasPotentialHedging(hedgingStream.state)) {
                            q2_2 throttle = ((RetriableStream) hedgingTask.getTarget()).throttle;
                            // Example: a throttle with d at 5 and b at 3 allows another hedge,
                            // while d at 3 and b at 3 does not, because the test is strictly
                            // greater.
                            hedge15 = throttle == null || throttle.d.get() > throttle.b;
                        }
                        // A new holder is stored in scheduledHedging. It is scheduled after the
                        // lock is released.
                        if (hedge15) {
                            Object streamLock = ((RetriableStream) hedgingTask.getTarget()).lock;
                            A.e_2 newHedging = new A.e_2(streamLock);
                            ((RetriableStream) hedgingTask.getTarget()).scheduledHedging = newHedging;
                            scheduledHedging15 = newHedging;
                        } else {
                            RetriableStream finishedStream = (RetriableStream) hedgingTask.getTarget();
                            m2_2 finalState = finishedStream.state;
                            // When no further hedge is wanted, state is rebuilt with h set, copying
                            // every other field in constructor order. If h is already set, it is
                            // reused.
                            if (!finalState.h) {
                                boolean isHedging = finalState.g;
                                Collection nonFatal = finalState.d;
                                Collection fatal = finalState.c;
                                List retryable = finalState.b;
                                int attempts = finalState.e;
                                boolean passThrough = finalState.a;
                                p2_2 winningAttempt = finalState.f;
                                // h is passed as true, and every other field keeps its value.
                                finalState = new m2_2(retryable, fatal, nonFatal, winningAttempt, isHedging, passThrough, true, attempts);
                            }
                            finishedStream.state = finalState;
                            ((RetriableStream) hedgingTask.getTarget()).scheduledHedging = null;
                            scheduledHedging15 = null;
                        }
                        // This flag is cleared only on the path that updated state, so the cancel
                        // branch below runs only when the holder had already been cancelled.
                        cancelled15 = false;
                    }
                }
                // The substream gets its own o2_2 listener and is then cancelled with CANCELLED
                // and the text Unneeded hedging. All of this runs outside the lock.
                if (cancelled15) {
                    p2_2 substream15 = (p2_2) this.argument;
                    F8.A_2 attemptStream = substream15.a;
                    o2_2 sublistener15 = new o2_2((RetriableStream) hedgingTask.getTarget(), substream15);
                    attemptStream.l(sublistener15);
                    F8.A_2 unneededStream = ((p2_2) this.argument).a;
                    unneededStream.k(Status.CANCELLED.withDescription("Unneeded hedging"));
                } else {
                    if (scheduledHedging15 != null) {
                        RetriableStream schedulingStream = (RetriableStream) hedgingTask.getTarget();
                        // The follow-up is a DispatchTask of kind 16 that carries the new holder.
                        DispatchTask nextHedgingTask = new DispatchTask(schedulingStream, 16, scheduledHedging15, false);
                        long hedgingDelayNanos = schedulingStream.hedgingPolicy.delayNanos;
                        // The next hedge runs after hedgingPolicy.delayNanos. Its scheduled future
                        // is kept in the holder.
                        scheduledHedging15.o(schedulingStream.scheduledExecutor.schedule(nextHedgingTask, hedgingDelayNanos, TimeUnit.NANOSECONDS));
                    }
                    // The substream is drained outside the lock, after any next hedge has been
                    // scheduled.
                    p2_2 substreamToDrain = (p2_2) this.argument;
                    RetriableStream drainingStream = (RetriableStream) hedgingTask.getTarget();
                    drainingStream.drain(substreamToDrain);
                }
                break;
            case 16:
                // Passes the s0_2 in argument to the stream's masterListener through a.
                s0_2 status16 = (s0_2) this.argument;
                o2_2 sublistener16 = (o2_2) this.target;
                RetriableStream stream16 = sublistener16.b;
                stream16.masterListener.a(status16);
                break;
            case 17:
                // Drains the substream in argument on the stream that owns this sublistener.
                p2_2 substream17 = (p2_2) this.argument;
                o2_2 sublistener17 = (o2_2) this.target;
                RetriableStream stream17 = sublistener17.b;
                stream17.drain(substream17);
                break;
            case 18:
                G4.c_2 picker18 = (G4.c_2) this.target;
                // A null intent reports unknown_activity. Otherwise sources are checked in order:
                // clip data for several picks, then a single data URI, then a selectedItems
                // bundle.
                Intent intent18 = (Intent) this.argument;

                if (intent18 != null) {
                    ArrayList<G4.a> files18 = new ArrayList<>();
                    if (intent18.getClipData() != null) {
                        int count18 = intent18.getClipData().getItemCount();

                        for (int i18 = 0; i18 < count18; i18++) {
                            Uri fileUri18 = intent18.getClipData().getItemAt(i18).getUri();
                            if (Objects.equals(picker18.e, "image/*") && picker18.f && picker18.g > 0) {
                                FragmentActivity context18 = picker18.a;
                                Context appContext18 = context18.getApplicationContext();
                                int size18 = picker18.g;
                                fileUri18 = y3.i_2.c(size18, appContext18, fileUri18);
                            }

                            FragmentActivity activity18 = picker18.a;
                            boolean loadData18 = picker18.d;
                            // n builds the result entry and loads data when d is set. A null
                            // result drops that one item without failing the whole pick.
                            G4.a picked18 = y3.i_2.n(activity18, fileUri18, loadData18);
                            if (picked18 != null) {
                                files18.add(picked18);
                                // The index in the log is the clip position, so numbers can be
                                // skipped when items were dropped.
                                String fileInfo18 = "[MultiFilePick] File #" + i18 + " - URI: " + fileUri18.getPath();
                                Log.d("FilePickerDelegate", fileInfo18);
                            }
                        }
                        // The list is delivered even when it is empty, for example when every item
                        // returned null.
                        picker18.c(files18);
                    } else if (intent18.getData() != null) {
                        Uri data18 = intent18.getData();

                        if (Objects.equals(picker18.e, "image/*") && picker18.f && picker18.g > 0) {
                            FragmentActivity singleActivity18 = picker18.a;
                            Context singleAppContext18 = singleActivity18.getApplicationContext();
                            int singleSize18 = picker18.g;
                            data18 = y3.i_2.c(singleSize18, singleAppContext18, data18);
                        }
                        int sdkInt18 = android.os.Build.VERSION.SDK_INT;
                        // When e is dir, the result is a filesystem path string built from the
                        // tree URI rather than a list of file entries.
                        if (picker18.e.equals("dir")) {
                            Uri docTreeUri18 = DocumentsContract.buildDocumentUriUsingTree(data18,
                                    DocumentsContract.getTreeDocumentId(data18));
                            Log.d("FilePickerDelegate", "[SingleFilePick] File URI:" + docTreeUri18.toString());
                            String path18 = null;
                            // Below API 30, a downloads-provider tree is mapped onto the public
                            // Downloads folder.
                            if (sdkInt18 < 30 && "com.android.providers.downloads.documents".equals(docTreeUri18.getAuthority())) {
                                String docId18 = DocumentsContract.getDocumentId(docTreeUri18);
                                File baseFolder18 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                path18 = baseFolder18.getPath();
                                // An id of exactly downloads keeps the Downloads folder path. Ids
                                // starting with msd: or msf: append the result of y3.i_2.g, and
                                // raw: ids use the second colon-separated piece. Any other id
                                // gives null and the error below.
                                if (!docId18.equals("downloads")) {
                                    if (docId18.matches("^ms[df]\\:.*")) {
                                        String fullPath18 = y3.i_2.g(docTreeUri18, picker18.a);
                                        path18 = H_2.o(path18, "/", fullPath18);
                                    } else if (docId18.startsWith("raw:")) {
                                        String[] rawParts18 = docId18.split(":");
                                        path18 = rawParts18[1];
                                    } else {
                                        path18 = null;
                                    }
                                }
                            } else {
                                String baseSegment18 = null;
                                String folderSegment18;
                                String volumePath18 = null;
                                // Example: a tree id of primary:Music/Rock gives baseSegment
                                // primary, and later a folder segment of Music/Rock.
                                String treeId18 = DocumentsContract.getTreeDocumentId(docTreeUri18);
                                String[] parts18 = treeId18.split(":");
                                if (parts18.length > 0) {
                                    baseSegment18 = parts18[0];
                                }
                                // find the storage volume whose uuid matches the tree id, via reflection
                                try {
                                    // The storage volumes are reached by reflection on
                                    // getVolumeList, getUuid and isPrimary. Any exception in this
                                    // block leaves volumePath18 null.
                                    StorageManager storageManager18 = (StorageManager) picker18.a.getSystemService("storage");
                                    Class volumeClass18 = Class.forName("android.os.storage.StorageVolume");
                                    Method getVolumeList18 = storageManager18.getClass().getMethod("getVolumeList");
                                    Method getUuid18 = volumeClass18.getMethod("getUuid");
                                    Method isPrimary18 = volumeClass18.getMethod("isPrimary");
                                    Object volumes18 = getVolumeList18.invoke(storageManager18);
                                    if (volumes18 != null) {
                                        int volumeCount18 = Array.getLength(volumes18);
                                        for (int v18 = 0; v18 < volumeCount18; v18++) {
                                            Object volume18 = Array.get(volumes18, v18);
                                            String uuid18 = (String) getUuid18.invoke(volume18);
                                            // The primary volume matches only the tree id primary.
                                            // Any volume also matches when its uuid equals the
                                            // first segment. The first match ends the search.
                                            if ((Boolean) isPrimary18.invoke(volume18)
                                                    && "primary".equals(baseSegment18)) {
                                                volumePath18 = y3.i_2.f(volumeClass18, volume18);
                                                break;
                                            }
                                            if (uuid18 != null && uuid18.equals(baseSegment18)) {
                                                volumePath18 = y3.i_2.f(volumeClass18, volume18);
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e18) {
                                    volumePath18 = null;
                                }
                                // With no matching volume, the path falls back to the root
                                // separator, so this branch reports no error for an unknown
                                // volume.
                                if (volumePath18 == null) {
                                    path18 = File.separator;
                                } else {
                                    // A volume path that ends in a separator goes through
                                    // C_2.dropLast before joining, and the folder segment gets the
                                    // same treatment below.
                                    if (volumePath18.endsWith(File.separator)) {
                                        volumePath18 = C_2.dropLast(1, 0, volumePath18);
                                    }

                                    String[] treeParts18 = DocumentsContract.getTreeDocumentId(docTreeUri18).split(":");
                                    // An id like primary: splits to a single element, because
                                    // String.split drops trailing empty strings, so the folder
                                    // falls back to File.separator.
                                    if (treeParts18.length < 2 || (folderSegment18 = treeParts18[1]) == null) {
                                        folderSegment18 = File.separator;
                                    }
                                    if (folderSegment18.endsWith(File.separator)) {
                                        folderSegment18 = C_2.dropLast(1, 0, folderSegment18);
                                    }
                                    // A non-empty folder is joined to the volume path with d_2.F
                                    // when it already starts with a separator, and with H_2.o plus
                                    // a separator otherwise. An empty folder leaves the volume
                                    // path as the result.
                                    if (folderSegment18.length() > 0) {
                                        if (folderSegment18.startsWith(File.separator)) {
                                            path18 = d_2.F(volumePath18, folderSegment18);
                                        } else {
                                            path18 = H_2.o(volumePath18, File.separator, folderSegment18);
                                        }
                                    } else {
                                        path18 = volumePath18;
                                    }
                                }
                            }
                            // Only the downloads branch sets path18 to null directly, and that
                            // case reports unknown_path.
                            if (path18 != null) {
                                picker18.c(path18);
                            } else {
                                picker18.b("unknown_path", "Failed to retrieve directory path.");
                            }
                        } else {
                            boolean loadDataSingle18 = picker18.d;
                            G4.a fileInfo18 = y3.i_2.n(picker18.a, data18, loadDataSingle18);
                            if (fileInfo18 != null) {
                                files18.add(fileInfo18);
                            }
                            // A single pick that yields no entry is reported as an error, unlike
                            // the multi-pick branch, which delivers an empty list.
                            if (!files18.isEmpty()) {
                                String filesMessage18 = new StringBuilder().append("File path:").append(files18.toString()).toString();
                                Log.d("FilePickerDelegate", filesMessage18);
                                picker18.c(files18);
                            } else {
                                picker18.b("unknown_path", "Failed to retrieve path.");
                            }
                        }
                    } else if (intent18.getExtras() != null) {
                        Bundle extras18 = intent18.getExtras();
                        if (extras18.keySet().contains("selectedItems")) {
                            ArrayList gallery18;
                            // From API 33 the list is read through G0.e_2.q. Earlier versions use
                            // the untyped getParcelableArrayList.
                            if (Build.VERSION.SDK_INT >= 33) {
                                gallery18 = G0.e_2.q(extras18);
                            } else {
                                gallery18 = extras18.getParcelableArrayList("selectedItems");
                            }

                            if (gallery18 != null) {
                                int galleryIndex18 = 0;
                                // Only Uri items are read. The index advances for every item, so
                                // the logged numbers match positions in the bundle.
                                for (Parcelable resource18 : (ArrayList<Parcelable>) gallery18) {
                                    if (resource18 instanceof Uri) {
                                        Uri galleryUri18 = (Uri) resource18;
                                        FragmentActivity galleryActivity18 = picker18.a;
                                        boolean galleryLoadData18 = picker18.d;
                                        G4.a gFile18 = y3.i_2.n(galleryActivity18, galleryUri18, galleryLoadData18);
                                        if (gFile18 != null) {
                                            files18.add(gFile18);
                                            String galDebug18 = "[MultiFilePick] File #" + galleryIndex18 + " - URI: " + galleryUri18.getPath();
                                            Log.d("FilePickerDelegate", galDebug18);
                                        }
                                    }
                                    galleryIndex18++;
                                }
                            }
                            // A missing list still delivers an empty result, because a null
                            // gallery18 only skips the loop.
                            picker18.c(files18);
                        } else {
                            // A bundle without selectedItems is reported as an error.
                            picker18.b("unknown_path", "Failed to retrieve path from bundle.");
                        }
                    } else {
                        picker18.b("unknown_activity", "Unknown activity error, please fill an issue.");
                    }
                } else {
                    picker18.b("unknown_activity", "Unknown activity error, please fill an issue.");
                }
                break;
            case 19:
                g eventSink = (g) this.target;
                O_2 event = (O_2) this.argument;
                // Passes the O_2 in argument to B, with Unit.INSTANCE as the second value.
                eventSink.B(event, Unit.INSTANCE);
                break;
            case 20:
                // Counts the tasks run since this dispatch began. It is local, so each new
                // dispatch starts again from zero.
                int iterCount = 0;
                // runs queued tasks, handing back to the dispatcher after 16 of them
                while (true) {
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable throwable20) {
                        // A failing task is reported through x_2.l with EmptyCoroutineContext and
                        // does not stop the loop.
                        x_2.l(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, throwable20);
                    }
                    P9.g taskQueue20 = (P9.g) this.target;
                    // I0 supplies the next queued task. Null means the queue is empty, and the
                    // loop ends.
                    Runnable nextTask = taskQueue20.I0();
                    if (nextTask == null) {
                        break;
                    }
                    this.argument = nextTask;
                    // Example: with 40 tasks queued and dispatch needed each time, the first
                    // dispatch runs 16 tasks, the second runs 16 and the third runs the last 8 and
                    // then finds the queue empty.
                    iterCount++;
                    // After 16 tasks in a row, if isDispatchNeeded agrees, this runnable is handed
                    // back to the dispatcher and the loop returns. Argument already holds the next
                    // task, so it runs on the next dispatch. If it declines, the loop keeps going.
                    if (iterCount >= 16) {
                        CoroutineDispatcher dispatcher20 = taskQueue20.d;
                        if (dispatcher20.isDispatchNeeded(taskQueue20)) {
                            dispatcher20.dispatch(taskQueue20, this);
                            break;
                        }
                    }
                }
                break;
            case 21:
                o_2 items21 = (o_2) this.target;
                // Emits argument to the observer held in the a field of target.
                items21.a.onNext(this.argument);
                break;
            case 22:
                Z8.m_2 errSub22 = (Z8.m_2) this.target;
                try {
                    // The dispose call in finally runs even if onError throws, and that throwable
                    // then propagates out of run().
                    errSub22.a.onError((Throwable) this.argument);
                } finally {
                    errSub22.d.dispose();
                }
                break;
            case 23:
                r_2 source23 = (r_2) this.target;
                t0_2 value23 = (t0_2) this.argument;
                // Hands the t0_2 in argument to b of the source's a_2 field.
                source23.a_2.b(value23);
                break;
            case 24:
                A.t0_2 owner24 = (A.t0_2) this.target;
                // The callback is owner24's c field, cast to k_2, and it receives argument as the
                // success value.
                k_2 callback24 = (k_2) owner24.c;
                callback24.onSuccess(this.argument);
                break;
            case 25:
                DefaultLifecycleObserver observer25 = (DefaultLifecycleObserver) this.target;
                Lifecycle lifecycle25 = (Lifecycle) this.argument;
                // Removes the observer in target from the lifecycle in argument.
                lifecycle25.removeObserver(observer25);
                break;
            case 26:
                SettableFuture foregroundInfoFuture = (SettableFuture) this.argument;
                try {
                    Worker worker26 = (Worker) this.target;
                    // Any Throwable from getForegroundInfo, including an Error, completes the
                    // future exceptionally instead of escaping run().
                    foregroundInfoFuture.set(worker26.getForegroundInfo());
                } catch (Throwable t26) {
                    foregroundInfoFuture.setException(t26);
                }
                break;
            case 27:
                L_2 transformation = (L_2) this.argument;
                // key() names the transformation, so the thrown message shows which transformation
                // failed.
                String crashMessage = "Transformation " + transformation.key() + " crashed with exception.";
                RuntimeException crash = (RuntimeException) this.target;
                // This kind always throws, wrapping the RuntimeException held in target with the
                // transformation name key().
                throw new RuntimeException(crashMessage, crash);
            case 28:
                WorkerRunner runner28 = (WorkerRunner) this.target;
                // Nothing is started when future is already cancelled.
                if (runner28.future.isCancelled()) {
                    break;
                }
                try {
                    SettableFuture inputFuture28 = (SettableFuture) this.argument;
                    // Blocks until the argument future finishes. If it failed, the failure goes to
                    // future and startWork is never called.
                    inputFuture28.get();
                    androidx.work.r_2.d().a(WorkerRunner.TAG, "Starting work for " + runner28.spec.workerClassName);
                    // The worker's own future is chained into runner28.future, which then
                    // completes with whatever startWork's future yields.
                    runner28.future.setFuture(runner28.worker.startWork());
                } catch (Throwable t28) {
                    // Covers a failed or interrupted get as well as exceptions from startWork. An
                    // ExecutionException from get is stored as it is, without unwrapping.
                    runner28.future.setException(t28);
                }
                break;
        }
        return;
    }

    @Override
    public String toString() {
        // Only kind 0 gets custom text, which names the callback in target. All other kinds use
        // Object's default.
        if (this.kind != 0) {
            return super.toString();
        }
        String className = TaskDispatcher.class.getSimpleName();
        StringBuilder text = new StringBuilder();
        text.append(className).append(",").append((Callback) this.target);
        return text.toString();
    }
}
