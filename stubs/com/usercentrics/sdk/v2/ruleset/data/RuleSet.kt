// Stand-in for the Usercentrics SDK's rule set models: geo rules picking a settings id by location (serializable).
package com.usercentrics.sdk.v2.ruleset.data

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import kotlinx.serialization.Serializable

/** a the geo rules, b the default rule. */
@Serializable
class RuleSet(val a: List<GeoRule> = emptyList(), val b: DefaultGeoRule)

/** a the settings id, b the locations ("DE", "US-CA") it applies to. */
@Serializable
class GeoRule(val a: String, val b: List<String> = emptyList())

/** a the settings id, b whether the banner is left out for it. */
@Serializable
class DefaultGeoRule(val a: String, val b: Boolean = false)

/** The session's rule: a the settings id, b the default rule's, c the location, d every settings id of the rule set. */
class SessionGeoRule(val a: String, val b: Boolean, val c: UsercentricsLocation, val d: Set<String>)
