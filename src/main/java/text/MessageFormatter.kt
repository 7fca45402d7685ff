package text

object MessageFormatter {
    /** Puts the US framework's name in place of ##us_framework##. */
    fun format(message: String, framework: String?): String = message.replace("##us_framework##", framework.orEmpty())
}
