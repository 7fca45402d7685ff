// Stand-in for Flutter's accessibility action type.
package io.flutter.view

class AccessibilityAction(@JvmField val value: Int)
