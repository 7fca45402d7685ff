// Stand-in for an obfuscated navigation options class (only passed along).
package x3

class m_2
