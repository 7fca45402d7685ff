package app.consent.core

import consent.CcpaStore
import mediation.MediationHandler

/** The consent SDK's session components, each made on first use. */
class ConsentState(val ccpa: Lazy<CcpaStore>, val mediation: Lazy<MediationHandler>)
