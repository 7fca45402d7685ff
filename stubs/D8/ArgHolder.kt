// Stand-in for the consent SDK's obfuscated D8.ArgHolder: the TCF layer's contents (customization, language, labels, ad-tech providers).
package D8

class ArgHolder(
    @JvmField val customization: Any?,
    @JvmField val language: Any?,
    @JvmField val labels: Any?,
    @JvmField val showAdTechProviders: Boolean,
    @JvmField val adTechProviderIds: List<Int>,
)
