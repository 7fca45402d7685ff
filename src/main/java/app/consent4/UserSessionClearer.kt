/*
 * Resets the user's session in one pass. It blanks the session id, wipes device storage and
 * preferences, and gives the settings a new id with every service consent reset. When TCF is
 * enabled, it also clears the TCF and ad-tech consents. It then re-initializes the settings state,
 * posts a status change and restarts, in that order. The call must run off the main thread.
 */
package app.consent4

import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import java.util.UUID
import predefined.ui.ConsentState
import session.IdBuilder
import shared.ThreadChecks

class UserSessionClearer(private val owner: ConsentHandler) {
    fun clear() {
        // The clearing below must not run on the main thread.
        ThreadChecks.assertNotMainThread()
        owner.apply {
            state.logger().debug("Clearing User Session", null)
            sessionId = ""

            state.apply {
                deviceStorage.value.apply {
                    logger.debug("Clearing local storage", null)
                    preferences.prefs.edit()
                        .apply {
                            // Every key listed by prefs.all is removed in one editor, and apply()
                            // then writes the removals asynchronously.
                            preferences.prefs.all.keys.onEach { key -> remove(key) }
                        }
                        .apply()
                    clear()
                    localStorage.remove("IABUSPrivacy_String")
                    settings = StorageSettings()
                    tcf = StorageTCF()
                }

                settings.value.settings.apply {
                    // A random UUID seeds the new settings id, so the cleared user starts with a
                    // fresh id.
                    id = IdBuilder.buildId(UUID.randomUUID().toString())
                    // Each service gets an empty consent history and a false status.
                    services.onEach { it.consent = ConsentState(emptyList(), false) }
                }

                if (isTcfEnabled()) {
                    tcfSettings.value.apply {
                        reset()
                        cache.clear()
                        tcfState?.apply {
                            vendorConsents.clear()
                            vendorLegitimateInterests.clear()
                            purposeConsents.clear()
                            purposeLegitimateInterests.clear()
                            specialFeatures.clear()
                        }
                        if (state.settings.value.isEnabled()) {
                            adTech.value.apply {
                                // Every provider is copied with consent set to false, and null
                                // providers stay null. selected is then recomputed from the new
                                // list.
                                providers = providers?.map { it.copy(consent = false) }?.let { ArrayList(it) }
                                selected = computeSelected()
                            }
                        }
                    }
                }

                state.settingsState.value.initialize("", true)

                state.rendering.value.apply {
                    handler.events.post { onStatusChange(this) }
                }

                // restart runs last, after every reset above has taken effect.
                restart()
            }
        }
    }
}
