// Stand-in for an obfuscated url type (only passed along).
package I8

class b_2(@JvmField val url: String)
