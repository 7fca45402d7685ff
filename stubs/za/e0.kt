// Stand-in for the messaging SDK's obfuscated response option.
package za

class e0(@JvmField val text: String)
