package orchestrator

/** isCmpReady: the host's own CMP already handles consent, so no layer is shown. */
class SettingsOrchestrator(var isCmpReady: Boolean = false)
