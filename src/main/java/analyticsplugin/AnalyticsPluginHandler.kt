package analyticsplugin

import com.google.firebase.analytics.FirebaseAnalytics

/** The Analytics plugin's handler; [analytics] is set once the plugin is attached. */
class AnalyticsPluginHandler {
	var analytics: FirebaseAnalytics? = null
}
