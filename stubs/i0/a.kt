// Stand-in for an obfuscated marker interface (no member is called).
package i0

interface a
