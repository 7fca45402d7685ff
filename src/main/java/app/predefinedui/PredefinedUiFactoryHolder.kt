package app.predefinedui

import consent.ConsentManager

/** A predefined UI with the consent decisions it shows and changes. */
class PredefinedUiFactoryHolder(val predefinedUi: PredefinedUiHolder, val consentManager: ConsentManager)
