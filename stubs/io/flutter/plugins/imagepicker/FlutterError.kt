// Stand-in for the image picker plugin's error: its code and message.
package io.flutter.plugins.imagepicker

class FlutterError(@JvmField val code: String, message: String?) : RuntimeException(message)
