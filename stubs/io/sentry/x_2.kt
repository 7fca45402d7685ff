// Stand-in for Sentry's obfuscated hint: the SDK's own hint object among its values.
package io.sentry

class x_2(@JvmField val sdkHint: Any?)
