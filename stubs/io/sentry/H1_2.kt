// Stand-in for Sentry's obfuscated session state.
package io.sentry

enum class H1_2 { Ok, Exited, Crashed, Abnormal }
