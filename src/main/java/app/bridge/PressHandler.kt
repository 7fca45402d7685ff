package app.bridge

import io.flutter.plugin.common.BinaryMessenger

/** Tells the Dart side over [channel] that a button was pressed. */
class PressHandler(val channel: BinaryMessenger)
