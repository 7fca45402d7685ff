package diff

import model.ExtendedSettings
import predefined.ui.ServiceConsent

/** The current settings against the stored ones: services with their stored status, and what changed. */
data class ConsentResult(
    val settings: ExtendedSettings,
    val services: List<ServiceConsent>,
    val addedServices: List<ServiceConsent>,
    val changedEssentialServices: List<ServiceConsent>,
)
