package app.consent.flow

import app.consent4.LoadContext
import app.consent4.SettingsLoad
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The settings step of a load: the options' settings id, or the one the rule set picks for the location, then its
 * languages, then the controller's settings (the stored controller id, a new one when there is none). An offline
 * load keeps what is stored.
 */
class ConsentSettingsLoad : SettingsLoad {
    override suspend fun load(context: LoadContext, offline: Boolean) {
        if (offline) return
        val options = context.options!!
        val manager = ConsentManager(context.core)
        manager.resolveSessionGeoRule(options)
        suspendCoroutine { step -> manager.loadLanguage(options.defaultLanguage, { step.resume(Unit) }, { step.resumeWithException(it) }) }
        val controllerId = context.core.settings.value.settings.id
        suspendCoroutine { step ->
            manager.fetchControllerSettings(controllerId, null, { step.resume(Unit) }, { step.resumeWithException(it) })
        }
    }
}
