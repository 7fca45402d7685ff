/*
 * Implements many unrelated one-argument callbacks in one class: variant picks a branch that casts
 * target and the argument to the types it expects and acts on them. Some branches forward the
 * value, or an error wrapped in an SdkException, to another callback. Others update state such as
 * consent toggles, loaded settings or the session timestamp, or cancel or complete futures. Only
 * variants 4, 11, 17 and 21 return a computed value, and every other branch returns Unit. A target
 * of the wrong type for its variant fails with a ClassCastException.
 */
package app.core

import android.view.View
import androidx.concurrent.futures.m_2
import app.actions.ActionCallback
import app.analytics.AnalyticsRegistry
import app.async.Callback
import app.common.PendingCall
import app.common.TextFormat
import app.consent.layer.LayerController
import app.debug.DebugReporter
import app.details.DetailsModel
import app.errors.InitializationException
import app.errors.SdkException
import app.tracking.NoOpTracker as DefaultAnalyticsTracker
import app.init.SessionCheck
import storage.LocalStorage
import storage.StorageKey
import app.requests.RequestHandler
import privacy.AnalyticsEvent
import app.sdk.MediationHandler
import app.consent4.ConsentSdk as SdkInitializer
import app.settings.SettingsState
import app.store.FinalState
import app.store.StoreState
import time.DateTime
import app.views.ViewAttributes
import com.google.common.util.concurrent.ListenableFuture
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.d_2
import io.sentry.android.replay.v_2
import java.net.URLEncoder
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import org.json.JSONObject

// Single-argument callback; [variant] selects what is done with [target] and the argument.
class ResultHandler(val target: Any?, val variant: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Negative variants and those above 24 all fall to the mediation branch at the end.
        when (variant) {
            0 -> {
                (target as MediaCaptureHelper).showDisclosures(value as List<*>)
                return Unit
            }
            1 -> {
                (target as ResultHandler).invoke(value)
                return Unit
            }
            2 -> {
                // Wraps the failure in a fixed message, so the target callback receives an
                // SdkException with the original error as its cause.
                val error = SdkException("Something went wrong while fetching the TCF data.", value as Throwable)
                (target as Function1<Any?, Any?>).invoke(error)
                return Unit
            }
            3 -> {
                val enabled = value as Boolean
                (target as LayerController).toggleState = enabled
                // When no tracker is registered, a new default tracker is used, so track is still
                // called.
                val event = if (enabled) AnalyticsEvent.CCPA_TOGGLES_ON else AnalyticsEvent.CCPA_TOGGLES_OFF
                (AnalyticsRegistry.tracker ?: DefaultAnalyticsTracker()).track(event)
                return Unit
            }
            4 -> {
                val key = value as String
                // Builds one query pair; for example, key "a b" with value 1 gives "a+b=1". A
                // missing key, or an encoding failure, returns null.
                val entry = (target as JSONObject).opt(key)
                var encoded: Any? = null
                if (entry != null) {
                    try {
                        encoded = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(entry.toString(), "UTF-8")
                    } catch (e: Exception) {
                    }
                }
                return encoded
            }
            5 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            6 -> {
                val state = value as SettingsState
                val settings = state.settings
                val model = target as DetailsModel
                // Customization and labels are both set before rendering, so a pending section is
                // drawn with the new settings.
                model.customization = settings.customization
                model.labels = settings.labels
                val pending = model.pendingSection
                if (pending != null) {
                    model.render(pending)
                }
                return Unit
            }
            7 -> {
                (target as ResultHandler).invoke(value)
                return Unit
            }
            8 -> {
                (target as Function1<Any?, Any?>).invoke(value)
                return Unit
            }
            9 -> {
                val checked = value as Boolean
                (target as UCSecondLayerFooter).viewModel.layerState.toggleChecked = checked
                return Unit
            }
            10 -> {
                val error = value as Throwable?
                val store = target as StoreState
                // A null error means normal completion: the cache is left alone and only the
                // connection is closed.
                if (error != null) {
                    store.stateCache.update(FinalState(error))
                }
                // Checking the lazy delegate first means closing never creates a connection that
                // was not yet opened.
                if (store.connectionDelegate.isInitialized()) {
                    store.connectionDelegate.value.close()
                }
                return Unit
            }
            // Returns the pending call's stored result and ignores the argument.
            11 -> return (target as PendingCall).result
            12 -> {
                (target as RequestHandler).logger.error("Request failed", value as Throwable)
                return Unit
            }
            13 -> {
                val settingsId = value as String
                val sessionStore = (target as SessionCheck).sessionStore
                val storage = sessionStore.storageInstance as LocalStorage
                val key = StorageKey.SESSION_TIMESTAMP.key()
                // A missing or non-numeric stored value counts as no previous session, so a new
                // timestamp is saved.
                val stored = storage.keyValueStorage.getString(key, null)
                var lastTimestamp: Long? = null
                if (stored != null) {
                    try {
                        lastTimestamp = stored.toLong()
                    } catch (e: Throwable) {
                    }
                }
                // Record at most one session timestamp per day.
                if (lastTimestamp != null) {
                    val lastSession = DateTime(lastTimestamp).atStartOfDay()
                    val today = DateTime().atStartOfDay()
                    val elapsed = today.timestamp() - lastSession.timestamp()
                    // The difference is converted to whole days by truncation: 23 hours gives 0
                    // and returns early, while 24 hours or more saves the timestamp.
                    if (TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS).toInt() < 1) {
                        return Unit
                    }
                }
                sessionStore.saveTimestamp(settingsId, DateTime().timestamp())
                return Unit
            }
            14 -> {
                val error = value as Throwable
                // The message is built by TextFormat.describe from the error and the fixed prefix.
                // The original error stays as the cause.
                val message = TextFormat.describe(error, StringBuilder("Failed to get user consents: "))
                (target as Function1<Any?, Any?>).invoke(SdkException(message, error))
                return Unit
            }
            15 -> {
                (target as ActionCallback).invoke()
                return Unit
            }
            16 -> {
                (target as m_2).cancel(false)
                return Unit
            }
            17 -> {
                val entry = value as Map.Entry<*, *>
                val names = target as Collection<Any?>
                val view = entry.value as View
                // Returns whether the view's key is among the target names, so this branch can act
                // as a filter over a map of views.
                return names.contains(ViewAttributes.keyOf(view))
            }
            18 -> {
                val error = value as Throwable?
                val holder = target as androidx.work.m_2<*>
                if (error == null) {
                    require(holder.a.isDone)
                } else if (error is CancellationException) {
                    holder.a.cancel(true)
                } else {
                    holder.a.setException(error.cause ?: error)
                }
                return Unit
            }
            19 -> {
                (target as ListenableFuture<*>).cancel(false)
                return Unit
            }
            20 -> {
                val newTimestamp = value as Date
                val integration = target as ReplayIntegration
                val strategy = integration.m
                if (strategy != null) {
                    (strategy as d_2).l(strategy.j() + 1)
                }
                val current = integration.m
                if (current != null) {
                    (current as d_2).m(newTimestamp)
                }
                return Unit
            }
            21 -> {
                val views = value as ArrayList<View>
                val spy = target as v_2
                return synchronized(spy.b) {
                    val tracked = spy.d
                    tracked.addAll(views)
                    tracked
                }
            }
            22 -> {
                (target as DebugReporter).logger.debug(value as String, null)
                return Unit
            }
            23 -> {
                (target as Function1<Any?, Any?>).invoke(value)
                return Unit
            }
            24 -> {
                val error = value as SdkException
                // The offline failure is only logged, and only when both a component and its
                // logger exist. The target holds the earlier online failure, whose message picks
                // the reason.
                val instance = SdkInitializer.currentComponent()
                if (instance != null) {
                    val logger = instance.logger()
                    if (logger != null) {
                        logger.reportError(
                            "Usercentrics SDK was not able to initialize offline, cannot initialize, please make sure the internet connection is fine and retry",
                            error
                        )
                    }
                }
                val onlineError = target as SdkException
                // Exact message matches map to a configuration reason or a network reason. Any
                // other message, including null, gives the generic reason.
                val reason = when (onlineError.message) {
                    "Unable to find available languages, please make sure your settingsID and version are correct." ->
                        "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
                    "Something went wrong while fetching the Rule Set." ->
                        "Unable to initialise due to poor or no network connection."
                    "Something went wrong while fetching the available languages." ->
                        "Unable to initialise due to poor or no network connection."
                    "Unable to find the Rule Set, please make sure your ruleSetID is correct." ->
                        "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
                    else -> "Something went wrong during the initialisation."
                }
                // Init always ends in failure here; for example, a failed Rule Set fetch produces
                // the fixed failure prefix followed by the poor network reason.
                SdkInitializer.completeInit(
                    Result.failure(InitializationException("Usercentrics initialization failed: " + reason, null))
                )
                return Unit
            }
            else -> {
                val payload = value as MediationResultPayload
                (target as MediationHandler).executors.primary().execute(IndexedInvoker(payload, 25))
                return Unit
            }
        }
    }
}
