/*
 * Value-compared wrapper naming one piece of work by its string id.
 */
package workcore

data class WorkSpecId(val workSpecId: String)
