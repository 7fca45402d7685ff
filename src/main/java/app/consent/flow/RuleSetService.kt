package app.consent.flow

import app.network.RestConfig
import location.LocationHolder

/** Where the rule set is requested (executor) and where the location comes from when the host does not tell it. */
class RuleSetService(val executor: RestConfig, val locationService: LocationHolder)
