// Stand-in for an obfuscated failure-info interface (reason and HTTP status).
package O7

interface a {
    fun getReason(): String?
    fun getStatus(): Int
}
