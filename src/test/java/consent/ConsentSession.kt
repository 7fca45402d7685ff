/*
 * Builds one test session from SessionParts, forcing each lazy part and seeding it with fixed
 * settings, two services, TCF data and a German location. It then exposes those parts so tests can
 * change them between calls. The ConsentHandler at the end receives the same lazy parts, so it
 * sees whatever the fields above hold; mediation is the only part the constructor can replace.
 */
package consent

import app.consent.core.ConsentState
import app.consent.core.SessionParts
import app.consent4.ConsentHandler
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import mediation.MediationHandler
import model.ExtendedSettings
import model.GdprOptions
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import predefined.ui.ConsentState as ServiceState
import predefined.ui.ServiceConsent
import tcf.TcData
import variant.UiVariant

/** One consent session on the SDK's own wiring (SessionParts), given these settings, services and location. */
class ConsentSession(variant: UiVariant = UiVariant.DEFAULT, mediation: MediationHandler? = null) {
    private val parts = SessionParts(UsercentricsOptions("s1"), RuntimeEnvironment.getApplication())
    /** What the SDK's logger wrote. */
    val logs: List<String> get() = ShadowLog.getLogsForTag("Usercentrics").map { it.msg }
    val storage = parts.deviceStorage.value
    val services = listOf(
        ServiceConsent("analytics", ServiceState(listOf("loaded"), false), false, null),
        ServiceConsent("essential", ServiceState(emptyList(), true), true, null),
    )
    /**
     * Replaces the holder's settings with the CPRA framework, GDPR options, and CCPA options that
     * show the layer on first visit and reshow it after 365 days.
     */
    val holder = parts.settings.value.apply {
        settings = ExtendedSettings("s1", services, framework = "CPRA", gdpr = GdprOptions(true, 0), ccpa = CCPASettings(showOnFirstVisit = true, reshowAfterDays = 365))
    }
    val tcf = parts.tcfSettings.value.apply { settings = TCF2Settings(resurfaceVendorAdded = true); tcData = TcData(TcData.Core(4)) }
    val location = parts.locator.value.apply { location = UsercentricsLocation("DE") }
    val ccpaStore = parts.ccpa.value
    /**
     * Applies the constructor's variant here; tests may reassign it later.
     */
    val manager = parts.settingsState.value.also { it.variant = variant }
    val rendering = parts.rendering.value
    val config = parts.configRepository.value
    /**
     * Counts how many times the handler's trailing lambda has been called.
     */
    var restarts = 0
    /**
     * A mediation handler passed in is wrapped in lazyOf, so it fits where the parts' lazy
     * mediation would otherwise go.
     */
    val handler = ConsentHandler(
        ConsentState(parts.ccpa, mediation?.let { lazyOf(it) } ?: parts.mediation, parts.deviceStorage, parts.settings, parts.tcfSettings,
            parts.settingsState, parts.rendering, parts.locator, parts.configRepository, parts.logger),
    ) { restarts++ }
}
