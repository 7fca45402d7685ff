// Stand-in for the Usercentrics SDK's rule set models: geo rules picking a settings id by location (serializable).
package com.usercentrics.sdk.v2.ruleset.data

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The geo rules and the default rule. */
@Serializable
class RuleSet(@SerialName("a") val rules: List<GeoRule> = emptyList(), @SerialName("b") val defaultRule: DefaultGeoRule)

/** The settings id and the locations ("DE", "US-CA") it applies to. */
@Serializable
class GeoRule(@SerialName("a") val settingsId: String, @SerialName("b") val locations: List<String> = emptyList())

/** The settings id and whether the banner is left out for it. */
@Serializable
class DefaultGeoRule(@SerialName("a") val settingsId: String, @SerialName("b") val noShow: Boolean = false)

/** The session's rule: the settings id, whether the banner is left out (the default rule's flag), the location, every settings id of the rule set. */
class SessionGeoRule(val activeSettingsId: String, val noShow: Boolean, val location: UsercentricsLocation, val allSettingsIds: Set<String>)
