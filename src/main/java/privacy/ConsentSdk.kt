package privacy

import com.usercentrics.sdk.UserDecision
import consent.ConsentKind
import layer.UiLayer

/**
 * The consent of each service on this device. Essential services stay consented whatever is
 * denied. Each save returns the consents as they now stand.
 */
class ConsentSdk(serviceIds: List<String>, private val essentialIds: Set<String> = emptySet()) {
    private val consents = LinkedHashMap<String, Boolean>().apply { serviceIds.forEach { put(it, it in essentialIds) } }

    /** The analytics events reported, in order. */
    val events = ArrayList<AnalyticsEvent>()

    var ccpaOptedOut: Boolean? = null
        private set

    /** The TCF decisions last saved and the layer they came from. */
    var tcfDecisions: List<*>? = null
        private set
    var tcfLayer: UiLayer? = null
        private set

    fun consents(): List<UserDecision> = consents.map { UserDecision(it.key, it.value) }

    fun acceptAll(kind: ConsentKind): List<UserDecision> = setAll(true)

    fun denyAll(kind: ConsentKind): List<UserDecision> = setAll(false)

    fun saveOptOutForCCPA(isOptedOut: Boolean, kind: ConsentKind): List<UserDecision> {
        ccpaOptedOut = isOptedOut
        return setAll(!isOptedOut)
    }

    fun acceptAllForTCF(fromLayer: UiLayer, kind: ConsentKind): List<UserDecision> {
        tcfLayer = fromLayer
        return setAll(true)
    }

    fun denyAllForTCF(fromLayer: UiLayer, kind: ConsentKind): List<UserDecision> {
        tcfLayer = fromLayer
        return setAll(false)
    }

    fun saveDecisions(decisions: List<UserDecision>, kind: ConsentKind): List<UserDecision> {
        for (decision in decisions) {
            if (decision.serviceId in consents) consents[decision.serviceId] = decision.consent || decision.serviceId in essentialIds
        }
        return consents()
    }

    fun saveDecisionsForTCF(
        tcfDecisions: List<*>,
        fromLayer: UiLayer,
        serviceDecisions: List<UserDecision>,
        kind: ConsentKind
    ): List<UserDecision> {
        this.tcfDecisions = tcfDecisions
        tcfLayer = fromLayer
        return saveDecisions(serviceDecisions, kind)
    }

    fun track(event: AnalyticsEvent) {
        events.add(event)
    }

    private fun setAll(consent: Boolean): List<UserDecision> {
        for (id in consents.keys) consents[id] = consent || id in essentialIds
        return consents()
    }
}
