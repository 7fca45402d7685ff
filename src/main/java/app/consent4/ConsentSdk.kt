package app.consent4

import android.content.Context
import app.bridge2.DeferredValue
import app.consent.core.ConsentState
import app.consent.core.SdkHolder
import app.consent.errors.ConfigurationException
import app.consent.service.DefaultStartupService
import app.consent.tasks.DeferredActionTask
import app.consent.timers.JobTimerTask
import com.usercentrics.sdk.UsercentricsOptions
import java.util.Timer

/** Entry point that sets up the SDK container and starts the consent initialization. */
object ConsentSdk {

    var initInProgress: Boolean = false
    var pendingCallback: DeferredActionTask? = null
    val sessionHolder: DeferredValue = DeferredValue()
    /**
     * Volatile because the sync coroutine reads it off the thread that calls init.
     */
    @Volatile var sdkController: LoadContext? = null

    fun init(options: UsercentricsOptions, context: Context) {
        // Re-init while already active: reset the container, listeners, held value and controller.
        if (sdkController != null) {
            SdkHolder.instance?.reset()
            SdkHolder.instance = null
            ListenerRegistry.consentListeners.callbacks.clear()
            ListenerRegistry.viewListeners.callbacks.clear()
            sessionHolder.value = null
            sdkController = null
        }

        // Set before validation; completeInit clears it on both the failure and success paths.
        initInProgress = true

        // A fresh options object is built from the caller's fields. networkMode is not a
        // constructor argument, so it is copied separately.
        val sdkOptions = UsercentricsOptions(
            options.settingsId, options.defaultLanguage, options.version, options.timeoutMillis, options.loggerLevel,
            options.ruleSetId, options.consentMediation,
        )
        sdkOptions.networkMode = options.networkMode

        // Store the options in the container; replacing earlier options resets it.
        var holder = SdkHolder.instance
        if (holder == null) {
            holder = SdkHolder()
            SdkHolder.instance = holder
        }
        holder.context = context
        var optionsChanged = false
        if (holder.options != sdkOptions) {
            // The container is reset only when earlier options existed and differ, never on the
            // first init.
            optionsChanged = holder.options != null
            holder.options = sdkOptions
        }
        if (optionsChanged) {
            holder.reset()
        }

        // Acquire the composition root, creating it on first use.
        var current = SdkHolder.instance
        if (current == null) {
            current = SdkHolder()
            SdkHolder.instance = current
        }
        var app = current.application
        if (app == null) {
            if (SdkHolder.defaultHint == null) {
                SdkHolder.defaultHint = io.sentry.hints.i_2(7)
            }
            // options was assigned above, so the non-null assertion holds here.
            app = ConsentState(current.options!!, current.context)
            current.application = app
        }

        val session = app.session
        session.identifier = app.identifier
        session.dispatcher.launch { session.restore() }

        // Run the periodic job now and then every three minutes on a daemon timer.
        val periodicJob = app.periodicJob
        periodicJob.action()
        periodicJob.timer?.cancel()
        val timer = Timer(true)
        // 180000 ms is three minutes. Both the first delay and the period use it, after the
        // immediate run above.
        timer.scheduleAtFixedRate(JobTimerTask(periodicJob, 1), 180000L, 180000L)
        periodicJob.timer = timer

        val loader = app.startupLoader
        loader.dispatcher.launch { loader.load() }

        val service = app.startupService as DefaultStartupService
        service.dispatcher.launch { service.start() }

        // Exactly one of settingsId and ruleSetId must be given.
        val hasSettingsId = options.settingsId.isNotBlank()
        // Fails when both ids are blank or both are set. For example, settingsId "" and ruleSetId
        // "" fails.
        if (!(options.ruleSetId.isNotBlank() xor hasSettingsId)) {
            completeInit(Result.failure(ConfigurationException("Please use a valid settingsId or ruleSetId.", null)))
            return
        }

        val controller = LoadContext(app, sdkOptions)
        // Published before the coroutine launches, so consentSyncCoroutine can find the
        // controller.
        sdkController = controller
        val initSession = app.session
        app.dispatcher.launch { consentInitCoroutine(initSession, controller) }
    }

    /** Finishes initialization and hands the result to the pending callback. */
    fun completeInit(result: Result<Any?>) {
        if (result.isSuccess) {
            currentComponent()?.logger()?.debug("Usercentrics SDK is fully initialized", null)
        }
        // The callback is taken and cleared before posting, so a later init cannot receive this
        // result.
        val callback = pendingCallback
        pendingCallback = null
        initInProgress = false
        // The callback is posted only when an application component exists.
        currentComponent()?.dispatcher?.post(DeferredActionTask(callback, result, 17))
    }

    /** The application component of the current container, if any. */
    fun currentComponent(): ConsentState? = SdkHolder.instance?.application
}
