// Stand-in for Remote Config's stored set of values: the values, when they were fetched, and the
// rollouts they take part in.
package com.google.firebase.remoteconfig.internal

import java.util.Date

class ConfigContainer(
    val configs: Map<String, String> = emptyMap(),
    val fetchTime: Date = Date(0),
    val rolloutIds: List<String> = emptyList(),
)
