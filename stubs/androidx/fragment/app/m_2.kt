// Stand-in for androidx.fragment's obfuscated transition info (androidx.fragment.app.m_2): o is the pop flag, n the shared elements.
package androidx.fragment.app

class m_2(@JvmField val o: Boolean, @JvmField val n: Map<String, android.view.View>)
