/*
 * Two outcomes of a hosted module step: SUCCEEDED or EXITED.
 */
package hostedflow

enum class ModuleStep { SUCCEEDED, EXITED }
