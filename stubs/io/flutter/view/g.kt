// Stand-in for Flutter's obfuscated accessibility action type.
package io.flutter.view

class g(@JvmField val value: Int)
