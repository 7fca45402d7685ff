// Stand-in for the image picker plugin's obfuscated error (p_2): its code a and message.
package io.flutter.plugins.imagepicker

class p_2(@JvmField val a: String, message: String?) : RuntimeException(message)
