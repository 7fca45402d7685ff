/*
 * Routes many asynchronous callbacks through one Function1 whose fixed integer kind selects the
 * action, with arg and state supplying the objects that action needs. Most cases do one of three
 * things: store a loaded result where later readers look for it, wrap an error and forward it to
 * another callback, or post a follow-up task to a dispatcher instead of running it inline.
 * Handlers can chain, since kinds 1 and 16 pass their result to another ConsentCallbackHandler
 * held in arg or state. Two cases fall outside that pattern: kind 6 formats a bullet line of text
 * and kind 11 paints rounded rectangles onto a Canvas.
 */
package tcf.consent

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.CancellationSignal
import androidx.activity.result.ActivityResult
import androidx.concurrent.futures.j_2
import androidx.datastore.preferences.protobuf.z0_2
import androidx.fragment.app.FragmentActivity
import app.actor.ActorMailbox
import app.presentation.BannerPresentation
import app.auth.LoginController
import app.bridge.MultiFeatureHolder
import app.callbacks.UiCallbacks
import facade.DataFacade
import startup.TcfInitCallback
import app.consent.flow.LanguageChangeHandler
import app.consent.flow.SettingsTask
import app.consent.layer.DeferredActionSupplier
import app.consent.regime.ConsentRegime
import events.ConsentEventBus
import app.bus.SaveConsentsBlock
import app.consent.tasks.DeferredActionTask
import app.consent2.ConsentHolder
import app.consent2.LanguageSwitch
import app.consent4.LoadContext
import app.core.IndexedInvoker
import app.consent4.ResultCallback
import app.errors.CallbackError
import app.errors.SdkException
import app.status.StatusCallback
import app.handlers.UndeliveredHandler
import app.consent.core.ConsentState
import app.location.LanguageEvent
import app.location.remote.LanguageEventSource
import app.login.LoginKind
import settings.SettingsHolder
import app.consent2.ResultDispatcher
import app.consent2.TcfVendorRepository
import app.tcf.errors.ResetFailure
import app.ui.LanguageUpdater
import app.predefinedui.PredefinedUiFactoryHolder
import app.ui.predefined.PredefinedUiState
import app.ui.view.ViewData
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod
import com.usercentrics.tcf.core.model.gvl.VendorList
import io.sentry.android.replay.capture.h_2
import io.sentry.android.replay.capture.k_2
import io.sentry.android.replay.capture.m_2
import io.sentry.android.replay.capture.q_2
import io.sentry.android.replay.viewhierarchy.c_2
import io.sentry.android.replay.viewhierarchy.e_2
import io.sentry.android.replay.x_2
import io.sentry.rrweb.b_2
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import model.ExtendedSettings

/**
 * arg and state are typed Any? so one class can serve every case, and a value is only cast when
 * its case reaches it; kind 6, for example, never checks state when no retention days are found.
 */
class ConsentCallbackHandler(
    val arg: Any?,
    val state: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The kind fixed at construction picks the case. arg, state and p1 are cast to that case's
     * types, so a mismatched value throws. Cases return Unit, except 6 (a String) and 11 (a
     * Boolean).
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // DeclarationsFetcher stores these declarations on the same state; the !! throws
                // if this runs before any were stored.
                val declarations = (state as ConsentHolder).state.declarations!!
                (arg as ResultDispatcher).invoke(declarations)
                return Unit
            }
            1 -> {
                // VendorListFetcher stores this vendor list on the same state; the !! throws if
                // this runs before one was stored.
                val vendorList = (state as ConsentHolder).state.vendorList!!
                (arg as ConsentCallbackHandler).invoke(vendorList)
                return Unit
            }
            2 -> {
                val signal = arg as CancellationSignal
                // p1 is ignored, and the signal is cancelled before the Job.
                signal.cancel()

                (state as Job).cancel(null)
                return Unit
            }
            3 -> {
                // With state "de" and an error message "timeout", the ResetFailure message is
                // "Unable to fetch language (de) declarations: timeout"; an ErrorWrapper of kind 4
                // would then prefix it with the RESET_GVL_FAILURE message.
                val error = p1 as SdkException
                (arg as ErrorWrapper).invoke(ResetFailure("Unable to fetch language (${state as String}) declarations: ${error.message}", error))
                return Unit
            }
            4 -> {
                val vendorList = p1 as VendorList
                val tcfVendorRepository = arg as TcfVendorRepository
                // isLoaded is set last, after every field and the vendor mapping are filled in.
                tcfVendorRepository.purposes = vendorList.purposes
                tcfVendorRepository.specialFeatures = vendorList.specialFeatures
                tcfVendorRepository.specialPurposes = vendorList.specialPurposes
                tcfVendorRepository.features = vendorList.features
                tcfVendorRepository.stacks = vendorList.stacks
                tcfVendorRepository.dataCategories = vendorList.dataCategories
                tcfVendorRepository.vendorListVersion = vendorList.vendorListVersion
                val vendors = vendorList.vendors
                tcfVendorRepository.vendorsById = vendors

                // The !! throws when the list has no vendors, which leaves isLoaded false and skips
                // the hand-off below.
                tcfVendorRepository.allVendorIds = vendors!!
                tcfVendorRepository.filterVendors(null)
                tcfVendorRepository.isLoaded = true

                (state as TcfInitCallback).invoke(tcfVendorRepository)
                return Unit
            }
            5 -> {
                // The result callback is told first, with the same possibly null throwable that
                // then closes the mailbox's queue.
                val throwable = p1 as Throwable?
                (arg as ResultCallback).invoke(throwable)

                val mailbox = state as ActorMailbox
                mailbox.queue.close(throwable)
                // Hand every message still queued to the undelivered handler
                while (true) {
                    // The loop stops at the first null from tryReceive().getOrNull(), and a null
                    // throwable is passed along unchanged with each message.
                    val message = mailbox.queue.tryReceive().getOrNull() ?: break
                    UndeliveredHandler.instance.invoke(message, throwable)
                }
                return Unit
            }
            6 -> {
                val vendor = p1 as IdAndName
                val retentionPeriod = arg as RetentionPeriod?
                val retentionTimeInDays = retentionPeriod?.daysByVendorId?.get(vendor.id)

                if (retentionTimeInDays != null) {
                    // Example: name "  Vendor X " with 30 days and label "Retention" gives "•
                    // Vendor X (Retention: 30)"; state is only cast on this branch.
                    return "• ${vendor.name.trim()} (${(state as ConsentRegime).labels().retentionPeriodLabel}: $retentionTimeInDays)"
                } else {
                    return "• ${vendor.name.trim()}"
                }
            }
            7 -> {
                val activityResult = p1 as ActivityResult
                // Any other result code, a cancelled one included, finishes the FragmentActivity
                // held in state instead of forwarding the result.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    (arg as LoginController).callbackManager()
                        .onActivityResult(LoginKind.Login.requestCode(), activityResult.resultCode, activityResult.data)
                } else {
                    (state as FragmentActivity).finish()
                }
                return Unit
            }
            8 -> {
                val error = p1 as Throwable
                val consentBus = arg as ConsentEventBus
                consentBus.logger.error("Failed while trying to save consents", error)
                val saveConsentsData = state as SaveConsentsData
                // After logging, a SaveConsentsBlock carrying the bus, the same data and a null
                // third value is dispatched, so the original data is handed on rather than
                // dropped.
                consentBus.dispatcher.dispatch(SaveConsentsBlock(consentBus, saveConsentsData, null))
                return Unit
            }
            9 -> {
                val updatedConsents = p1 as List<*>
                val dispatcher = (arg as ConsentState).dispatcher
                // The consents are not handled here; a DeferredActionTask with 12 is posted and
                // runs when the dispatcher takes it.
                dispatcher.post(DeferredActionTask(state as ResultCallback, updatedConsents, 12))
                return Unit
            }
            10 -> {
                val dispatcher = (arg as ConsentState).dispatcher
                // p1 is ignored; the IndexedInvoker from state is wrapped in a new one with 15 and
                // posted.
                dispatcher.post(IndexedInvoker(state as IndexedInvoker, 15))
                return Unit
            }

            11 -> {
                val viewNode = p1 as e_2
                // The node is painted only when d is set and a and b are both positive; otherwise
                // the case still returns true.
                if (viewNode.d && viewNode.a > 0 && viewNode.b > 0) {
                    // false is returned only when the node passes that check but e is null.
                    val rect = viewNode.e ?: return false
                    val data = arg as x_2
                    val (rects, color) = when (viewNode) {
                        is c_2 -> {
                            val rects = listOf(rect)
                            val srcBitmap = data.i
                            val sampleArea = Rect(rect)
                            val mappedArea = RectF(sampleArea)
                            data.k.value.mapRect(mappedArea)
                            // The area is mapped through data.k's value, then rounded back into
                            // the integer sampleArea, which is the region read from data.i below.
                            mappedArea.round(sampleArea)

                            // Scale the area down to one pixel to sample its colour
                            data.j.value.drawBitmap(srcBitmap, sampleArea, Rect(0, 0, 1, 1), null)
                            val color = data.h.value.getPixel(0, 0)
                            Pair(rects, color)
                        }

                        is io.sentry.android.replay.viewhierarchy.d_2 -> {
                            val layout = viewNode.g
                            // The colour falls back from layout.f() to viewNode.h, and then to
                            // black at the Pair below.
                            val color = layout?.f() ?: viewNode.h

                            val rects: List<Rect> =
                                if (layout == null) listOf(rect) else {
                                    val rects = mutableListOf<Rect>()
                                    // One rectangle per text line
                                    for (i in 0 until layout.e()) {
                                        val lineStart = layout.c(i, layout.d(i)).toInt()
                                        val lineTop = layout.h(i)
                                        val lineBottom = layout.g(i)
                                        // The offset passed to c is lineBottom - lineTop, plus 1
                                        // when lineTop is positive: 0 and 20 give 20, 20 and 40
                                        // give 21. If c returns 0 while lineBottom is positive, c
                                        // at lineBottom - 1 plus one is used, so 49 there gives
                                        // 50.
                                        val lineEnd =
                                            layout.c(
                                                i,
                                                lineBottom - lineTop + if (lineTop > 0) 1 else 0
                                            )
                                                .toInt()
                                                .let { end ->
                                                    if (end == 0 && lineBottom > 0)
                                                        layout.c(i, lineBottom - 1)
                                                            .toInt() + 1
                                                    else end
                                                }
                                        val startY = layout.b(i)
                                        val lineHeight = layout.i(i)
                                        // Example: rect left 100, top 200, viewNode.i 8,
                                        // viewNode.j 4, lineStart 0, lineEnd 50, startY 10 and
                                        // lineHeight 30 give a rect from (108, 214) to (158, 234);
                                        // width is lineEnd minus lineStart, height is lineHeight
                                        // minus startY.
                                        rects.add(
                                            Rect().apply {
                                                left = rect.left + viewNode.i + lineStart
                                                right = lineEnd - lineStart + left
                                                top = rect.top + viewNode.j + startY
                                                bottom = lineHeight - startY + top
                                            }
                                        )
                                    }
                                    rects
                                }

                            Pair(rects, color ?: Color.BLACK)
                        }

                        else ->
                            Pair(listOf(rect), Color.BLACK)
                    }

                    // The single paint from data.g is recoloured per node and shared by all of
                    // that node's rectangles, each drawn with corner radii of 10.
                    data.g.value.color = color
                    rects.forEach { r ->
                        (state as Canvas).drawRoundRect(
                            RectF(r),
                            10f, 10f,
                            data.g.value
                        )
                    }
                }
                return true
            }
            12 -> {
                val response = p1 as m_2
                val capturer = arg as h_2
                val queue = capturer.w
                // Every chunk queued in capturer.w goes through k_2.a with capturer.t before the
                // response itself.
                var chunk = queue.removeFirstOrNull() as k_2?

                while (chunk != null) {
                    k_2.a(chunk, capturer.t)
                    // The thread sleeps 100 ms after every processed chunk, the last included, so
                    // three queued chunks add about 300 ms before the response is handled.
                    chunk = queue.removeFirstOrNull() as k_2?
                    Thread.sleep(100L)
                }

                // Only a response that is a k_2 is processed and reported; the callback then
                // receives response.a.v.
                if (response is k_2) {
                    k_2.a(response, capturer.t)
                    (state as ResultCallback).invoke(response.a.v)
                }
                return Unit
            }

            13 -> {
                val evt = p1 as b_2
                // An event is kept when b is at or after arg's getTime() value, so an equal value
                // is kept and a smaller one dropped.
                if (evt.b >= (arg as Date).time)
                    (state as ArrayList<b_2>).add(evt)

                return Unit
            }
            14 -> {
                val response = p1 as m_2

                // The k_2.a step uses q_2's t here, as kind 12 does with capturer.t; other
                // response types skip it.
                if (response is k_2)
                    k_2.a(response, (arg as q_2).t)

                // z0_2.j on the File runs whatever the response type was.
                z0_2.j(state as File)

                return Unit
            }
            15 -> {
                val source = (state as LanguageEventSource).data
                // Both code and location of the source's data must be non-null, else !! throws
                // before the handler is called.
                val event = LanguageEvent(source.code!!, source.location!!)

                (arg as LanguageChangeHandler).invoke(event)

                return Unit
            }

            16 -> {
                // The error is logged before being wrapped, and the wrapper goes to the handler
                // held in state, whose own kind decides what happens next.
                val error = p1 as SdkException
                (arg as DataFacade).logger.error("Failed while restoring user session", error)

                // The wrapper uses error.toString() as its message and keeps error as its cause.
                val wrapped = SdkException(error.toString(), error)
                (state as ConsentCallbackHandler).invoke(wrapped)
                return Unit
            }
            17 -> {
                val settings = p1 as ExtendedSettings
                // The settings are stored in the holder before the supplier runs, so the supplier
                // can read them there.
                val settingsCopy = settings.copy()
                (arg as SettingsHolder).settings = settingsCopy
                (state as DeferredActionSupplier).invoke()
                return Unit
            }
            18 -> {
                val throwable = p1 as Throwable?
                val completionHandler = arg as j_2

                if (throwable != null) {
                    // Cancellation is checked before the general failure branch, so a
                    // CancellationException becomes setCancelled rather than setException.
                    if (throwable is CancellationException) {
                        completionHandler.setCancelled()
                    } else {
                        completionHandler.setException(throwable)
                    }
                } else {
                    // getCompleted is reached only when there is no throwable, and it requires the
                    // Deferred held in state to have completed.
                    completionHandler.set((state as Deferred<*>).getCompleted())
                }
                return Unit
            }
            19 -> {
                val uiFactory = p1 as PredefinedUiFactoryHolder
                val languageSwitch = arg as LanguageSwitch
                // When contextRef yields null, the factory in p1 is dropped and no task runs.
                val ctx = languageSwitch.contextRef.get()
                if (ctx != null) {
                    val core = state as LoadContext
                    // The SettingsTask with 4 receives the switch, the context, the load context
                    // and the factory, and runs through BannerPresentation.runWithContext.
                    BannerPresentation.runWithContext(ctx, SettingsTask(languageSwitch, ctx, core, uiFactory, 4))
                }
                return Unit
            }
            20 -> {
                val loadResult = p1 as Result<LoadContext>
                val consentFlow = state as StatusCallback

                // Only one of the two blocks runs: success comes here, failure goes to
                // exceptionOrNull below. If readyStatus() succeeds its status goes to arg; if it
                // throws, a CallbackError goes to state instead.
                loadResult.onSuccess { core ->
                    runCatching { core.readyStatus() }
                        .onSuccess { settingsReadyStatus ->
                            (arg as StatusCallback).invoke(settingsReadyStatus)
                        }
                        .onFailure {
                            // A throwable with no message gives an SdkException with an empty
                            // message.
                            val cause =
                                SdkException(it.message ?: "", it)
                            consentFlow.invoke(
                                CallbackError(
                                    cause
                                )
                            )
                        }
                }

                // A failed load must hold an SdkException; any other throwable type makes this
                // cast throw.
                loadResult.exceptionOrNull()?.let {
                    consentFlow.invoke(
                        CallbackError(
                            it as SdkException
                        )
                    )
                }
                return Unit
            }
            21 -> {
                // Kinds 21 to 23 only post work onto the load context's core dispatcher, passing
                // state's StatusCallback into the posted task.
                val loadContext = arg as LoadContext
                loadContext.core.dispatcher
                    .post(DeferredActionTask(loadContext, state as StatusCallback, 21))
                return Unit
            }
            22 -> {
                val error = p1 as Throwable

                val loadContext = arg as LoadContext
                val dispatcher = loadContext.core.dispatcher
                val consentFlow = state as StatusCallback
                // The error, 5, the load context and the callback go into a DeferredActionSupplier
                // that runs when the dispatcher takes it.
                dispatcher.post(DeferredActionSupplier(error, 5, loadContext, consentFlow))

                return Unit
            }

            23 -> {
                val exception = p1 as SdkException
                val dispatcher = (arg as LoadContext).core.dispatcher
                dispatcher.post(DeferredActionTask(state as StatusCallback, exception, 23))

                return Unit
            }
            24 -> {
                val viewData = p1 as ViewData
                val mgr = state as MultiFeatureHolder
                // The controller is built from mgr's loadContext, layerSettings and language, and
                // updateLanguage is set to a LanguageUpdater of mgr with 1 before the state is
                // sent to arg.
                val controller = androidx.camera.view.d_2(mgr.loadContext, mgr.layerSettings, mgr.language)
                val callbacks = UiCallbacks()
                callbacks.updateLanguage = LanguageUpdater(mgr, 1)

                (arg as ResultDispatcher).invoke(
                    PredefinedUiState(
                        viewData,
                        controller,
                        callbacks
                    )
                )
                return Unit
            }
            else -> {
                // Every kind outside 0 to 24 lands here; the CallbackError is published on the
                // event bus first and then passed to the Function1 in state.
                val error = p1 as CallbackError
                (arg as MultiFeatureHolder).eventBus.publish(error)
                (state as Function1<Any?, Any?>).invoke(error)
                return Unit
            }
        }
    }
}
