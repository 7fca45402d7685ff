// Stand-in for androidx.fragment's obfuscated fragment state manager (androidx.fragment.app.z0_2): c is its Fragment.
package androidx.fragment.app

class z0_2(@JvmField val c: Any?)
