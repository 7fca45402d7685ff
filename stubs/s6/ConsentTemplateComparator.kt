// Stand-in for the consent SDK's obfuscated s6.ConsentTemplateComparator: the order of the loaded services.
package s6

import predefined.ui.ServiceConsent

/** By name, ignoring case, then by template id. */
object ConsentTemplateComparator : Comparator<ServiceConsent> {
    override fun compare(a: ServiceConsent, b: ServiceConsent): Int =
        compareBy<ServiceConsent>({ it.name.lowercase() }, { it.templateId }).compare(a, b)
}
