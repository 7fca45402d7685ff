/*
 * Gives the current time as a new Date on each call.
 */
package common

import java.util.Date

object DateHelper {
    @JvmStatic
    fun now(): Date = Date()
}
