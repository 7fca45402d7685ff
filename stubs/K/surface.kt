// Stand-ins for CameraX's obfuscated surface processor types: m_2 an output config (f its target),
// n_2 a processed surface output.
package K

class m_2(@JvmField val f: Int)

interface n_2 {
    fun close()
}
