package consent.settings.loader

import F7.LegalBasisTranslator
import R6.Dispatcher
import app.bridge3.PluginBridge
import y7.SettingsService

/**
 * This bundles the services used while loading, along with the mapper that builds customization in
 * load.
 */
internal class SettingsContext(
  val settingsService: SettingsService,
  val translationService: LegalBasisTranslator,
  val settingsMapper: PluginBridge,
  val dispatcher: Dispatcher
)
