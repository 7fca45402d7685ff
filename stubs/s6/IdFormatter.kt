// Stand-in for the consent SDK's obfuscated s6.IdFormatter: turns a random UUID into an id.
package s6

object IdFormatter {
    /** The UUID without its dashes. */
    fun format(uuid: String): String = uuid.replace("-", "")
}
