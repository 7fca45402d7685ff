package app.ui

import app.bridge.MultiFeatureHolder

/** The language change of a predefined UI, bound to the holder it was built from. */
class LanguageUpdater(val owner: MultiFeatureHolder, val kind: Int)
