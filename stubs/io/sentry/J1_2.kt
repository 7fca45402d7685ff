// Stand-in for Sentry's obfuscated finished transaction handed to the finish callback.
package io.sentry

class J1_2(@JvmField val name: String?)
