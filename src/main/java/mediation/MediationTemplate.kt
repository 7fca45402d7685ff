package mediation

/**
 * A third-party SDK that takes consent through a static method of [sdkClass]; apply tells whether
 * the SDK is in the app and took it.
 */
class MediationTemplate(private val name: String, private val tcfId: Int?, private val sdkClass: String, private val method: String) {
    fun name(): String = name

    fun tcfId(): Int? = tcfId

    /** Passes the consent on; an overriding CCPA value has already been folded into [consent]. */
    fun apply(consent: Boolean, overridden: Boolean): Boolean = SdkCall.call(sdkClass, method, consent)
}

/** Adjust: consent for itself, for each named partner, and granular TCF signals. */
class AdjustSettings(private val sdkClass: String) {
    fun applyAdjust(consent: Boolean): Boolean = SdkCall.call(sdkClass, "setConsent", consent)

    fun applyNamed(partner: String, consent: Boolean): Boolean = SdkCall.call(sdkClass, "setPartnerConsent", partner, consent)

    fun applyGranular(granular: GranularConsent): Boolean = SdkCall.call(sdkClass, "setGranularConsent", granular)
}

class AdjustTemplate(val id: String, val tcfIds: List<Int>, val settings: AdjustSettings)

/** The templates by id, in order, and the Adjust template. */
class MediationGraph(val templateList: List<MediationTemplate>, val templates: Map<String, MediationTemplate>, val adjust: AdjustTemplate)

object SdkCall {
    /** Calls the static method; false when the class or method is missing or the call fails. */
    fun call(className: String, method: String, vararg args: Any): Boolean = try {
        Class.forName(className).methods.first { it.name == method && it.parameterCount == args.size }.invoke(null, *args)
        true
    } catch (e: ReflectiveOperationException) {
        false
    } catch (e: NoSuchElementException) {
        false
    }
}
