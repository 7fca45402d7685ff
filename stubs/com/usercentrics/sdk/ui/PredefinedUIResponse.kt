// Stand-in for the Usercentrics SDK's PredefinedUIResponse: what the consent UI answers with.
package com.usercentrics.sdk.ui

class PredefinedUIResponse(val userInteraction: Enum<*>, val consents: List<*>, val controllerId: String)
