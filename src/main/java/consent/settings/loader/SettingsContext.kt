/*
 * Bundles the settings service, translator, plugin bridge and dispatcher so settings loading
 * receives them as one.
 */
package consent.settings.loader

import app.consent.LegalBasisTranslator
import dispatching.Dispatcher
import app.bridge3.PluginBridge
import facade.SettingsService

internal class SettingsContext(
  val settingsService: SettingsService,
  val translationService: LegalBasisTranslator,
  val settingsMapper: PluginBridge,
  val dispatcher: Dispatcher
)
