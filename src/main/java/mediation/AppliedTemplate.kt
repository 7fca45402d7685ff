/*
 * A template name paired with whether it was consented, compared by value.
 */
package mediation

data class AppliedTemplate(val name: String, val consented: Boolean)
