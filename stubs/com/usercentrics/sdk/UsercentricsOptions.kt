// Stands in for the consent SDK's public init options (ids, language, version, timeout, log level, mediation, network mode).
package com.usercentrics.sdk

/** Options of a consent SDK init; exactly one of [settingsId] and [ruleSetId] is meant to be set. */
data class UsercentricsOptions(
    val settingsId: String = "",
    val defaultLanguage: String = "",
    val version: String = "latest",
    val timeoutMillis: Long = 10000L,
    val loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
    val ruleSetId: String = "",
    val consentMediation: Boolean = false,
) {
    var networkMode: NetworkMode = NetworkMode.WORLD
}

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }

enum class NetworkMode { WORLD, EU }
