// Stand-in for androidx.dynamicanimation's obfuscated frame callback provider: keeps its owner.
package androidx.dynamicanimation.animation

class a(@JvmField val owner: Any?)
