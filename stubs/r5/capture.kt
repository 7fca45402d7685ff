// Stand-ins for the capture SDK's obfuscated upload task (n_2) and its repository (d_2: c marks uploads done).
package r5

interface n_2

interface d_2 {
    fun c(task: n_2, uploadIds: List<*>): Any?
}
