/*
 * Receives load data for a media source's window index and period.
 */
package app.source

import app.load.LoadData

fun interface MediaSourceListener {
    fun onLoadData(windowIndex: Int, periodId: Any?, data: LoadData)
}
