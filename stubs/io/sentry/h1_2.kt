// Stand-in for Sentry's obfuscated SentryLevel.
package io.sentry

enum class h1_2 { DEBUG, INFO, WARNING, ERROR, FATAL }
