// Stand-in for Sentry's Hint: the SDK's own hint object among its values.
package io.sentry

class Hint(@JvmField val sdkHint: Any?)
