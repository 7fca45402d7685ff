/*
 * Gives out a TrackSink for each track id and type, takes a SeekTable, and is told when tracks
 * end.
 */
package extractor

interface OutputSink {
    fun track(id: Int, type: Int): TrackSink
    fun seekMap(seekTable: SeekTable)
    fun endTracks()
}
